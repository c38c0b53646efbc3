/*
 * Runs UI work on an SWT display thread and returns its result to the caller. Each public method
 * wraps the work in a small Runnable that stores its result in a field. syncExec blocks until run
 * finishes, so the field is read after it is set. With asyncExec the call returns at once, and the
 * field may still hold its default, 0 or false.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UI{

  /**
   * May return null when no shell of the display is active.
   */
  public static Shell getShell(){
    final Display currentDisplay = getDisplay();
    final Sheller sheller = new Sheller(currentDisplay);
    currentDisplay.syncExec(sheller);
    return sheller.getShell();
  }

  /**
   * Prefers the display tied to the calling thread, then the current one, and falls back to the
   * default display, which is created if none exists.
   */
  public static Display getDisplay(){
    Display currentDisplay = Display.findDisplay(Thread.currentThread());
    if(currentDisplay == null){
      currentDisplay = Display.getCurrent();
    }
    if(currentDisplay == null){
      currentDisplay = Display.getDefault();
    }
    return currentDisplay;
  }

  public static int openDialog(final Dialog dialog){
    return openDialog(dialog, false);
  }

  public static boolean openDefaultDialog(final int kind, final String title, final String message){
    return openDefaultDialog(kind, title, message, false);
  }

  /**
   * When inSeparateThread is true, the dialog opens later on the display thread, and the returned
   * value may be the field's default rather than the dialog's code.
   */
  public static int openDialog(final Dialog dialog, final boolean inSeparateThread){
    final DialogRunner dialogRunner = new DialogRunner(dialog);
    if(inSeparateThread){
      getDisplay().asyncExec(dialogRunner);
    }else{
      getDisplay().syncExec(dialogRunner);
    }
    return dialogRunner.getResult();
  }

  public static boolean openDefaultDialog(final int kind, final String title, final String message, final boolean inSeparateThread){
    final DefaultDialogRunner dialogRunner = new DefaultDialogRunner(kind, title, message);
    if(inSeparateThread){
      getDisplay().asyncExec(dialogRunner);
    }else{
      getDisplay().syncExec(dialogRunner);
    }
    return dialogRunner.getResult();
  }

  private static class Sheller implements Runnable{

    private final Display display;
    private Shell shell;

    public Sheller(final Display display){
      this.display = display;
    }

    @Override
    public void run(){
      shell = display.getActiveShell();
    }

    public Shell getShell(){
      return shell;
    }
  }

  private static class DialogRunner implements Runnable{
    private final Dialog toRun;

    private int result;

    public DialogRunner(final Dialog toRun){
      this.toRun = toRun;
    }

    @Override
    public void run(){
      result = toRun.open();
    }

    public int getResult(){
      return result;
    }
  }

  private static class DefaultDialogRunner implements Runnable{
    private final int kind;
    private boolean result;
    private final String message;
    private final String title;

    public DefaultDialogRunner(final int kind, final String title, final String message){
      this.kind = kind;
      this.title = title;
      this.message = message;
    }

    @Override
    public void run(){
      // The dialog's parent is the active shell, fetched again here on the display thread, and the
      // dialog uses SWT.SHEET style.
      result = MessageDialog.open(kind, UI.getShell(), title, message, SWT.SHEET);
    }

    public boolean getResult(){
      return result;
    }
  }
}
