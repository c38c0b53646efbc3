package com.rt.hightec.framework.common.core.transaction;

/**
 * Queried before every run; false rejects the transaction with code HTStatus.CODE_ERROR_POLICY.
 */
public interface  ITransactionPolicy {
    
    public boolean isTransactionExcutionAllowed();

}
