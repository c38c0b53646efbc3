package com.rt.hightec.framework.common.core.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * Although this class extends Thread, start() is overridden and never calls super.start(). The
 * loop therefore runs on the calling thread, normally the UI thread, and blocks it for about
 * milsec.
 */
public class TimeProgressBar extends Thread{
  private final int STEP_MAX  = 100;
  private final int STEP_SIZE = 10;
  
  private long milsec;
  private long step;
  private int count = STEP_SIZE;
  
  private ProgressBar bar;
  
  public TimeProgressBar(final Composite comp, final int style, final long milsec){
    bar = new ProgressBar(comp, style);
    this.milsec = milsec;
    // Each sleep lasts a hundredth of the total time. For example, 5000 ms gives 50 ms per sleep,
    // but only nine sleeps happen, so the bar finishes after about 450 ms.
    step = this.milsec / STEP_MAX;
  }
  
  @Override
  public synchronized void start(){
    // Progress starts at STEP_SIZE, so the loop runs nine times and the selection goes 20, 30 and
    // so on up to 100.
    count = STEP_SIZE;
    bar.setSelection(0);
    
    try{
      
      while(count < STEP_MAX){
        setPriority(MAX_PRIORITY);

        count += STEP_SIZE;
        sleep(step);

        bar.setSelection(count);
        bar.update();
      }
    }catch(final InterruptedException e){
      // When the sleep is interrupted, the bar jumps to full.
      bar.setSelection(STEP_MAX);
    }
  }
}
