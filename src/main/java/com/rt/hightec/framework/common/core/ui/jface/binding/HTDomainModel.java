/*
 * Base for bean-style models that announce property changes through one PropertyChangeSupport.
 * Listeners register for all properties or for one named property, and subclasses report a change
 * by calling firePropertyChange with the old and new value.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class HTDomainModel {
    /**
     * Passing this makes the model the source of every event.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    /**
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setting the same value again stays silent.
     */
    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
        this.propertyChangeSupport.firePropertyChange(propName, oldValue, newValue);
    }
    
    /**
     * The int and boolean overloads follow the same rule and deliver boxed values; for example, a
     * change from 3 to 3 notifies no one.
     */
    protected void firePropertyChange(String propName, int oldValue, int newValue) {
        this.propertyChangeSupport.firePropertyChange(propName, oldValue, newValue);
    }
    
    protected void firePropertyChange(String propName, boolean oldValue, boolean newValue) {
        this.propertyChangeSupport.firePropertyChange(propName, oldValue, newValue);
    }
}
