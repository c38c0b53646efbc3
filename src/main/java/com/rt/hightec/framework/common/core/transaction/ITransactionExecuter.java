/*
 * Strategy that runs a transaction in one execution context and returns its status.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

public interface ITransactionExecuter {

    public HTStatus executeTransaction(final AbstractTransaction transaction);

}
