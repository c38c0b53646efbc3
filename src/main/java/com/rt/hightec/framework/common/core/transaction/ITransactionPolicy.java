package com.rt.hightec.framework.common.core.transaction;

/**
 * Queried before every run; false rejects the transaction with code 22.
 */
public interface  ITransactionPolicy {
    
    public boolean isTransactionExcutionAllowed();

}
