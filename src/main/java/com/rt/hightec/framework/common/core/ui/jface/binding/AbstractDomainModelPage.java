package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.viewers.IViewerObservableValue;
import org.eclipse.jface.databinding.viewers.ViewersObservables;
import org.eclipse.jface.databinding.wizard.WizardPageSupport;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Wizard page that binds SWT controls and viewers to properties of a bean-style domain model. It
 * records every binding it makes so that finishCreateControl can push the initial widget values
 * into the model.
 */
public abstract class AbstractDomainModelPage<T extends HTDomainModel> extends AbstractWizardPage {
    protected T domainModel;
    protected DataBindingContext binding;
    /**
     * Must be set before the bind calls, because decorations are added only at bind time.
     */
    protected boolean useAdditionalValidationDecorators = false;
    /**
     * Filled by the bind methods in creation order and walked in finishCreateControl.
     */
    private final List<Binding> createdBindings = new ArrayList<Binding>();
    
    
    protected AbstractDomainModelPage(T domainModel, DataBindingContext binding) {
        this.domainModel = domainModel;
        this.binding = binding;
    }
    
    /**
     * @return the domain model
     */
    public T getDomainModel() {
        return domainModel;
    }
    
    /**
     * Bind a SWT control of type <code>Text</code>, <code>Label</code> or <code>CLabel</code> with a domain model
     * field. The bind will be bidirectional so controls are simple input / output fields.
     * 
     * @param control the control for which the property will be changed
     * @param event the swt event
     * @param propertyName property which will be bind
     */
    protected void bindSWTText(Control control, int event, String propertyName) {
        // Both directions use POLICY_UPDATE, so changes flow at once each way.
        bindSWTText(control, event, propertyName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE), new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE));
    }
    
    /**
     * Bind a SWT control of type <code>Text</code>, <code>Label</code> or <code>CLabel</code> with a domain model
     * field. The bind will be bidirectional so controls are simple input / output fields.
     * 
     * @param control the control for which the property will be changed
     * @param event the swt event
     * @param propertyName to stands for the property
     * @param targetToModelStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from target to model
     * @param modelToTargetStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from model to target 
     */
    protected void bindSWTText(Control control, int event, String propertyName, UpdateValueStrategy targetToModelStrategy, UpdateValueStrategy modelToTargetStrategy) {
        ISWTObservableValue target = SWTObservables.observeText(control, event);
        // The property is observed by name through bean introspection, so propertyName must match
        // a getter and setter on the model. The model fires changes via HTDomainModel.
        IObservableValue model = BeansObservables.observeValue(domainModel, propertyName);
        // The page binding context is shared, so its validation status covers every binding on the
        // page.
        Binding newBinding = binding.bindValue(target, model, targetToModelStrategy, modelToTargetStrategy);
        createdBindings.add(newBinding);
        if (useAdditionalValidationDecorators == true) {
            ControlDecorationSupport.create(newBinding, SWT.LEFT | SWT.CENTER);
        }
    }
    
    
    /**
     * Bind the selection of a SWT control with a domain model field.
     * The bind will be bidirectional so controls are simple input / output fields.
     * 
     * @param control the control for which the property will be changed
     * @param propertyName to stands for the property
     */
    protected void bindSWTSelection(Control control, String propertyName) {
        bindSWTSelection(control, propertyName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE), new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE));
    }
    
    /**
     * Bind the selection of a SWT control with a domain model field.
     * The bind will be bidirectional so controls are simple input / output fields.
     * 
     * @param control the control for which the property will be changed
     * @param propertyName to stands for the property
     * @param targetToModelStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from target to model
     * @param modelToTargetStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from model to target 
     */
    protected void bindSWTSelection(Control control, String propertyName, UpdateValueStrategy targetToModelStrategy, UpdateValueStrategy modelToTargetStrategy) {
        // Observes the selection of the control, for example a checkbox state or a combo choice.
        ISWTObservableValue target = SWTObservables.observeSelection(control);
        IObservableValue model = BeansObservables.observeValue(domainModel, propertyName);
        Binding newBinding = binding.bindValue(target, model, targetToModelStrategy, modelToTargetStrategy);
        createdBindings.add(newBinding);
        if (useAdditionalValidationDecorators == true) {
            ControlDecorationSupport.create(newBinding, SWT.LEFT | SWT.CENTER);
        }
    }
    
    
    /**
     * Bind a <code>Viewer</code> with a domain model field. The field is a model wich hold the selected value.
     * The selected value will be injected into the property which is may null if no value is selected.
     * The bind will be bidirectional so controls are simple input / output fields.
     * @param viewer the viewer which should be bind to the given property
     * @param propertyName to stands for the property
     */
    protected void bindSelectableViewer(Viewer viewer, String propertyName) {
        bindSelectableViewer(viewer, propertyName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE), new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE));
    }
    
    /**
     * Bind a <code>Viewer</code> with a domain model field. The field is a model wich hold the selected value.
     * The selected value will be injected into the property which is may null if no value is selected.
     * The bind will be bidirectional so controls are simple input / output fields.
     * @param viewer the viewer which should be bind to the given property
     * @param propertyName to stands for the property
     * @param targetToModelStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from target to model
     * @param modelToTargetStrategy the {@link UpdateValueStrategy} to provide the data pipeline to convert data from model to target 
     */
    protected void bindSelectableViewer(Viewer viewer, String propertyName, UpdateValueStrategy targetToModelStrategy, UpdateValueStrategy modelToTargetStrategy) {
        // Single selection only; an empty selection sets the property to null.
        IViewerObservableValue target = ViewersObservables.observeSingleSelection(viewer);
        IObservableValue model = BeansObservables.observeValue(domainModel, propertyName);
        Binding newBinding = binding.bindValue(target, model, targetToModelStrategy, modelToTargetStrategy);
        createdBindings.add(newBinding);
        if (useAdditionalValidationDecorators == true) {
            ControlDecorationSupport.create(newBinding, SWT.LEFT | SWT.CENTER);
        }
    }
    
    public void setUseAdditionalValidationDecorators(boolean useAdditionalValidationDecorators) {
        this.useAdditionalValidationDecorators = useAdditionalValidationDecorators;
    }

    /**
     * Final so subclasses cannot skip this step. It runs after the controls are created and bound.
     */
    @Override
    protected final void finishCreateControl() {
        // Ties the page messages and the completion state to the validation status of the binding
        // context.
        WizardPageSupport.create(this, binding); 
        // Pushes each current widget value into the model once, so validators run and the model
        // holds the initial UI state before the user edits anything.
        for (Binding binding : createdBindings) {
            binding.updateTargetToModel();
        }
    }


}
