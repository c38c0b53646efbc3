package com.rt.hightec.framework.common.core.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * this Listener wraps the real {@link Listener}. It has a delay, which allows not react on two different
 * {@link Event} immediately.
 */
public class DelayListenListener implements Listener {
	private List <Widget> widgetsToReact = new ArrayList<Widget>();
	private Event actualEvent = null;
	private Listener listener;
	private int [] eventTypes;
	/**
	 * Set by the delay thread while it counts down, so restart only resets the counter instead of
	 * starting a second thread.
	 */
	private boolean throwEvents = true; //while the thread, which handles the delay is alive, no event should change the real event object
	private boolean enable = true;
	private SlowRunnable slowRunnable;
	/**
	 * Counted in loop steps of Thread.sleep(1), so the real wait is at least delay milliseconds;
	 * for example, 300 gives about 300 ms or more.
	 */
	private long delay;
	private Display display;
	
	/**
	 * @param listener listener implementation which will be used in the end
	 * @param eventTypes which events should be listend
	 * @param delay added delay time during fireing the event; 
	 * @param display
	 */
	public DelayListenListener(Listener listener, int[] eventTypes, long delay, Display display) {
		this.listener  = listener;
		this.eventTypes  = eventTypes;
		this.delay = delay;
		this.display = display;
	}
	
	@Override
	public void handleEvent(Event event) {
		if(enable) {
			// Each accepted event replaces the stored one, so only the most recent event reaches
			// the wrapped listener.
			actualEvent = event;
			if(slowRunnable == null){
				slowRunnable = new SlowRunnable(delay);
				slowRunnable.start();
			} else {
				slowRunnable.restart();
			}
		}
	}
	
	private void notifyListener(){
		listener.handleEvent(actualEvent);
	}
	
	/**
	 * add the Listener to the Widget, gets notified by the Listener
	 * @param widget
	 */
	public void addWidget(Widget widget){
		// Registers this wrapper once per event type; the same types are removed again in
		// removeWidget.
		for (int i = 0; i < eventTypes.length; i++) {
			widget.addListener(eventTypes[i], this);
		}
		widgetsToReact.add(widget);
	}
	
	/**
	 * add the Listener to all Widgets, gets notified by the Listeners
	 * @param widgets
	 */
	public void addWidgets(Widget[] widgets){
		for (Widget widget : widgets) {
			addWidget(widget);
		}
	}

	public void removeWidget(Widget widget){
		for (int i = 0; i < eventTypes.length; i++) {
			widget.removeListener(eventTypes[i], this);
		}
		widgetsToReact.remove(widget);
	}

	
	public void removeWidgets(Widget[] widgets){
		for (Widget widget : widgets) {
			removeWidget(widget);
		}
	}

	
	public boolean isEnable() {
		return enable;
	}

	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}


	public class SlowRunnable implements Runnable {
		private long time_count = 0;
		private long time;
		private Thread thread;

		public SlowRunnable(long time){
			this.time = time;
		}
		
		/**
		 * Resetting the counter makes a running countdown start over from zero.
		 */
		public void restart(){
			time_count = 0;
			if(throwEvents){
				start(); //only start a new delay thread if none is running
			}
		}
		

		public void run(){
			throwEvents = false;
			// Blocks the background thread, never the UI thread; the wrapped listener runs only
			// through asyncExec on display.
			sleeping();
			display.asyncExec(new Runnable() {
				
				@Override
				public void run() {
					notifyListener();
				}
			});
			throwEvents = true;
		}

		public void start(){
			// Set here, before the thread runs, so an event right after this one restarts it.
			throwEvents = false;
			thread = new Thread(this);
			thread.start();
		}

		private void sleeping(){
			while(true){
				if(time_count >= time){
					break;
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				time_count++;
				System.out.println(time_count);
			}
		}
	}

	
}
