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
    // Each of the ten sleeps lasts a tenth of the total time. For example, 5000 ms gives 500 ms
    // per sleep, so the bar finishes after about 5000 ms.
    step = this.milsec * STEP_SIZE / STEP_MAX;
  }
  
  @Override
  public synchronized void start(){
    // Progress starts at zero, so the loop runs ten times and the selection goes 10, 20 and so on
    // up to 100.
    count = 0;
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
