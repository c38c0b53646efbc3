/*
 * Wraps a widget or JFace viewer together with the SWT Control it draws on, and offers setters
 * that edit that control's GridData in place. The constructor takes a viewer's getControl() or the
 * object itself and gives it an empty GridData when it has no layout data. The argument must
 * therefore be a Viewer or a Control. The setters cast the layout data to GridData and so assume
 * nothing else was set; their changes show on the parent's next layout.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public class HighTecControl<T>{

  /**
   * The control that carries layout data, fonts and colors; it is null after dispose.
   */
  private Control control;
  /**
   * The object as passed in and returned by getOrginal; for a viewer this is the viewer itself,
   * not its control.
   */
  private T orginal;

  public HighTecControl(final T control){
    orginal = control;
    if(control instanceof Viewer){
      this.control = ((Viewer) control).getControl();
    }else if(control instanceof Control){
      this.control = (Control) control;
    }

    handleLayoutData();
  }

  /**
   * Leaves existing layout data alone, so GridData that GUIFactory set before wrapping survives.
   */
  public void handleLayoutData(){
    if(control.getLayoutData() == null){
      control.setLayoutData(new GridData());
    }
  }

  public void setHSpan(final int hspan){
    ((GridData) control.getLayoutData()).horizontalSpan = hspan;
  }

  public void setVSpan(final int vspan){
    ((GridData) control.getLayoutData()).verticalSpan = vspan;
  }

  public void setSpan(final int hspan, final int vspan){
    setHSpan(hspan);
    setVSpan(vspan);
  }
  public void setVIndent(final int indent){
    ((GridData) control.getLayoutData()).verticalIndent = indent;
  }

  public void setHIndent(final int indent){
    ((GridData) control.getLayoutData()).horizontalIndent = indent;
  }

  public void setIndent(final int hindent, final int vindent){
    setHIndent(hindent);
    setVIndent(vindent);
  }
  
  public void setHAligment(final int align){
    ((GridData) control.getLayoutData()).horizontalAlignment = align;
  }
  
  public void setVAligment(final int align){
    ((GridData) control.getLayoutData()).verticalAlignment = align;
  }
  
  public void setAligment(final int hAlign, final int vAlign){
    setHAligment(hAlign);
    setVAligment(vAlign);
  }
  
  public void setHGrap(final boolean grap){
    ((GridData) control.getLayoutData()).grabExcessHorizontalSpace = grap;
  }

  public void setVGrap(final boolean grap){
    ((GridData) control.getLayoutData()).grabExcessVerticalSpace = grap;
  }

  public void setGrap(final boolean hGrap, final boolean vGrap){
    setVGrap(vGrap);
    setHGrap(hGrap);
  }

  /**
   * true sets alignment FILL and grab true, so the control stretches across spare width; false
   * writes alignment 0 and grab false.
   */
  public void setHGrow(final boolean grow){
    int align = 0; 
    boolean grap = false;
    if(grow){
      align = GridData.FILL;
      grap  = true;
    }
    
    setHAligment(align);
    setHGrap(grap);
  }
  
  public void setVGrow(final boolean grow){
    int align = 0; 
    boolean grap = false;
    if(grow){
      align = GridData.FILL;
      grap  = true;
    }
    
    setVAligment(align);
    setVGrap(grap);
  }
  
  public void setGrow(final boolean hGrow, final boolean vGrow){
    setVGrow(vGrow);
    setHGrow(hGrow);
  }
  
  
  public void setHeightHint(final int height){
    ((GridData) control.getLayoutData()).heightHint = height;
  }
  
  public void setWidthHint(final int width){
    ((GridData) control.getLayoutData()).widthHint = width;
  }
  
  public void setHint(final int height, final int width){
    setWidthHint(width);
    setHeightHint(height);
  }
  
  public void setSetBoldFont(final boolean hGrap, final boolean vGrap){
    setVGrap(vGrap);
    setHGrap(hGrap);
  }
  public void setSetItalicFont(final boolean hGrap, final boolean vGrap){
    setVGrap(vGrap);
    setHGrap(hGrap);
  }
  public void setSetUnderlineFont(final boolean hGrap, final boolean vGrap){
    setVGrap(vGrap);
    setHGrap(hGrap);
  }
  
  
  
  public void setFont(final Font font){
    control.setFont(font);
  }

  /**
   * Builds a new Font from the JFace default font in this style on each call.
   */
  public void setFont(final int fontstyle){
    setFont(GUIFactory.createFont(fontstyle, control.getDisplay()));
  }

  public void setFont(final int fontstyle, final int height){
    setFont(GUIFactory.createFont(fontstyle, height, control.getDisplay()));
  }

  /**
   * color is an SWT.COLOR_* constant looked up on the control's display.
   */
  public void setForegroundColor(final int color){
    control.setForeground(control.getDisplay().getSystemColor(color));
  }

  public void setBackgroundColor(final int color){
    control.setBackground(control.getDisplay().getSystemColor(color));
  }


  public T getOrginal(){
    return orginal;
  }

  /**
   * Unlike the setters, this returns null instead of failing when the layout data is not a
   * GridData.
   */
  public GridData getLayoutData() {
    final Object object = control.getLayoutData();
    if (object instanceof GridData) {
      return (GridData)object;
    }
    return null;
    }

  /**
   * For a viewer this disposes its control. Both references are then cleared, so a second call
   * does nothing, but any setter called afterwards throws NullPointerException.
   */
  public void dispose(){
    if(control != null){
      control.dispose();
    }
    control = null;
    orginal = null;
  }
}
