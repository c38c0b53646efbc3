package com.rt.hightec.framework.common.core.monitor;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class HTProgrogessMonitorWrapper.
 */
public class HTProgrogessMonitorWrapper implements IProgressMonitor {

	private IProgressMonitor monitor;
	private String taskName;
	private int range;

	/**
	 * Instantiates a new HT progress monitor wrapper.
	 *
	 * @param monitor
	 *            the monitor
	 * @param taskName
	 *            the task name
	 * @param range
	 *            the range
	 */
	public HTProgrogessMonitorWrapper(IProgressMonitor monitor, final String taskName, final int range) {
		this.monitor = monitor;
		this.taskName = taskName;
		this.range = range;
		// Starting the task in the constructor means callers must not call beginTask again on this
		// wrapper.
		beginTask(this.taskName, this.range);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#beginTask(java.lang.String,
	 * int)
	 */
	@Override
	public void beginTask(final String taskName, final int totalWork) {
		// Every delegate call is guarded, so a null monitor turns the wrapper into a no-op.
		if (monitor != null) {
			monitor.beginTask(taskName, totalWork);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#done()
	 */
	@Override
	public void done() {
		if (monitor != null) {
			// The full range is reported before done, so progress is added on top of any earlier
			// worked calls rather than set to complete.
			monitor.worked(range);
			monitor.done();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#internalWorked(double)
	 */
	public void internalWorked(final double work) {
		if (monitor != null) {
			monitor.internalWorked(work);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#isCanceled()
	 */
	@Override
	public boolean isCanceled() {
		if (monitor != null) {
			return monitor.isCanceled();
		}
		// With no monitor, cancellation is never reported.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#setCanceled(boolean)
	 */
	@Override
	public void setCanceled(final boolean value) {
		if (monitor != null) {
			monitor.setCanceled(value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#setTaskName(java.lang.String)
	 */
	@Override
	public void setTaskName(final String name) {
		if (monitor != null) {
			monitor.setTaskName(name);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#subTask(java.lang.String)
	 */
	@Override
	public void subTask(final String name) {
		if (monitor != null) {
			monitor.subTask(name);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IProgressMonitor#worked(int)
	 */
	@Override
	public void worked(final int work) {
		if (monitor != null) {
			monitor.worked(work);
		}
	}

	/**
	 * Gets the monitor.
	 *
	 * @return the monitor
	 */
	public IProgressMonitor getMonitor() {
		return this.monitor;
	}

	/**
	 * Starts a new sub task and advances the progress by one unit.
	 *
	 * @param name
	 *            the sub task name
	 */
	public void newSubTask(final String name) {
		// Each sub task counts as one unit, so the range passed to the constructor should cover
		// the number of sub tasks.
		subTask(name);
		worked(1);
	}
}
