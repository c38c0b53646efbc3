package com.rt.hightec.framework.common.core.ui;

/**
 * this class holds a pair of controls, one of type LS on the left site and one of type RS on the right site
 */
public class GUICouple <LS,RS>{

	/**
	 * Both sides are final, so a couple keeps the same two controls for its whole life.
	 */
	private final HighTecControl<LS> leftSite;
	private final HighTecControl<RS> rightSite;
	
	public GUICouple(HighTecControl<LS> leftSite, HighTecControl<RS> rightSite){
		this.leftSite = leftSite;
		this.rightSite = rightSite;
	}
	
	/**
	 * @return the control on the left site
	 */
	public HighTecControl<LS> getLeftSite() {
		return leftSite;
	}
	
	/**
	 * @return the control on the right site
	 */
	public HighTecControl<RS> getRightSite() {
		return rightSite;
	}
	
}
