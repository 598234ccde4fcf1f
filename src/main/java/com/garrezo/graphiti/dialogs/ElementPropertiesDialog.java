/*
 * Shared properties dialog for ladder graph nodes. loadElement fills an insertion-ordered map of
 * read-only rows and, by node type, sets the title, message, input text and label and the editable
 * and nameRequired flags. createInputArea, configureContent and createBottomArea later read those
 * to draw either the base name field with an ElementNameValidator or an empty grid, followed by
 * the property rows. loadElement therefore has to run before the dialog builds its controls;
 * subclasses call it first and then adjust.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphiti.NodeState;
import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.Connector;
import com.garrezo.graphmodel.ladder.Expression;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Jump;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.VarRef;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Diseño base del dialog de propiedades de un elemento gráfico. Apoya para configurar el cuadro a mostrar
 * a través de una lista de este ítems t.q. (label, valor). Deja a cargo de las clases hijo el área
 * de entrada de datos del elemento, si es que lo requieren.
 */
public class ElementPropertiesDialog extends GenericInputDialog {

    protected Gnode node;

    /**
     * Keys are the row captions, kept in insertion order so rows appear as loadElement added them.
     */
    protected LinkedHashMap<String,String> properties = new LinkedHashMap<String, String>();
	boolean nameRequired = false;

	public ElementPropertiesDialog(Shell parentShell)
    {
        super(parentShell);
        setDialogTitle(Messages.ElementPropertiesDialog2_Title); //$NON-NLS-1$
        setDialogMessage(""); //$NON-NLS-1$
    }

    @Override
    protected void createBottomArea(Composite parent) {
        fillProperties(parent);
    }

    public void loadElement(Gnode node, DiagramStateController cntl) {

        this.node = node;

        // data from the block itself
        properties.put(Messages.ElementPropertiesDialog2_Element, ModelUtils.getDescription(node));
        properties.put(Messages.ElementPropertiesDialog2_LocalId, String.valueOf(node.getLocalId()));

        // data from the diagram state
        NodeState ns = cntl != null ? cntl.getNodeState(node.getLocalId()) : null;
        // Putting the placeholder first fixes the row's place; a later put of the same key only
        // replaces the value, so the status row stays third.
        properties.put(Messages.ElementPropertiesDialog2_CompilationStatus, Messages.ElementPropertiesDialog2_NANotBuilt); //$NON-NLS-1$
        if(ns != null)
        {
        	properties.put(Messages.ElementPropertiesDialog2_CompilationStatus, ns.getCompStatus() == ECompStatus.OK ? "OK": ns.getCompStatus().toString()); //$NON-NLS-1$
            // Execution order is added only for node types ModelUtils counts as executable.
            if(ModelUtils.isExecutableNodeType(node, false))
                properties.put(Messages.ElementPropertiesDialog2_ExecutionOrder, String.valueOf(ns.getExecOrder()));
        }
        
        // Both flags are reset on every load so the dialog does not keep a previously loaded
        // node's settings.
        editable = false;
        nameRequired = false;
        if(node instanceof Block)
        {	
        	Block bl = (Block) node;
            // Only function block instances get an editable, required instance variable name; a
            // function call block is read-only and only gets its own title.
            editable = bl.isFb();
            if(bl.isFb())
            {
            	setDialogTitle(Messages.ElementPropertiesDialog2_FBproperties);
            	setDialogMessage(Messages.ElementPropertiesDialog2_FBvarnamemsg);
                nameRequired = true;
                setInputText(bl.getVarName());
            }
            else
            	setDialogTitle(Messages.ElementPropertiesDialog2_FCproperties);
            setLabelText(Messages.ElementPropertiesDialog2_VarName);
        }
        else if(node instanceof CoilContact)
        {
        	// Coils and contacts keep the title and message set by their subclass constructor, and
        	// the name may be left empty.
        	editable = true;
            nameRequired = false;
            setInputText(node.getName());
        }
        else if(ModelUtils.hasEditableName(node))
        {
        	editable = true;
            nameRequired = false;

            String nodeType = ""; //$NON-NLS-1$
            if(node instanceof Label)
                nodeType = Messages.ElementPropertiesDialog2_labelid;
            else if(node instanceof VarRef)
            	nodeType = Messages.ElementPropertiesDialog2_varrefname;
            else if(node instanceof Expression)
            	nodeType = Messages.ElementPropertiesDialog2_expression;
            else if(node instanceof Connector)
            	nodeType = Messages.ElementPropertiesDialog2_connectorlabel;
            else if(node instanceof Jump)
            	nodeType = Messages.ElementPropertiesDialog2_jumplabel;

            setDialogTitle(Messages.ElementPropertiesDialog2_GraphElProps);
            setDialogMessage(MessageFormat.format(Messages.ElementPropertiesDialog2_YouCanEdit,nodeType));
            setInputText(node.getName());
            // Capitalises the first letter of the caption, so 'label id' becomes 'Label id'.
            setLabelText(nodeType.substring(0,1).toUpperCase()+nodeType.substring(1));
        }
        else
            setDialogMessage(ModelUtils.getDescription(node));
    }

    private boolean editable = false;

	@Override
    protected Composite createInputArea(Composite parent) 
    {
        // Non-editable nodes get an empty two-column grid instead of the name field;
        // BlockPropertiesDialog puts its checkbox and caption into it as one row.
        if(editable)
            return super.createInputArea(parent);

        // return a dummy composite
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, true, false));
        area.setLayout(new GridLayout(2, false));
        return area;
    }
    
	@Override
	final protected void configureContent() {
        if (editable) {
            setValidator(new ElementNameValidator(this));
        }
	}

	public void fillProperties(Composite parent) {

			// With no rows nothing is drawn, not even the title.
			if (properties == null || properties.isEmpty())
				return;

			Composite propertiesPanel = new Composite(parent, SWT.NONE);
			propertiesPanel.setLayout(new GridLayout(2, false));
			GridData layoutData = new GridData(SWT.CENTER, SWT.BEGINNING, true, false);
			propertiesPanel.setLayoutData(layoutData);
            
			org.eclipse.swt.widgets.Label titleLabel = new org.eclipse.swt.widgets.Label(propertiesPanel, SWT.NONE);
			layoutData = new GridData(SWT.CENTER, SWT.END, true, false, 2, 1);
			titleLabel.setLayoutData(layoutData);
			titleLabel.setText(Messages.ElementPropertiesDialog2_GralElemProps); //$NON-NLS-1$
            
			org.eclipse.swt.widgets.Label sep = new org.eclipse.swt.widgets.Label(propertiesPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
			layoutData = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
			sep.setLayoutData(layoutData);
            
            // Each row is a right-aligned caption ending in ': ' followed by its value label,
            // filling the two grid columns; the title and separator span both columns.
            Set<String> keys = properties.keySet();
                //Iterate
                Iterator<String> it = keys.iterator();
                while (it.hasNext()){
                    //Get key
                    String key = it.next();
                    org.eclipse.swt.widgets.Label keyLabel = new org.eclipse.swt.widgets.Label(propertiesPanel, SWT.NONE);
                    layoutData = new GridData(SWT.END, SWT.BEGINNING, false, false);
                    keyLabel.setLayoutData(layoutData);
                    keyLabel.setText(key+": "); //$NON-NLS-1$
                    org.eclipse.swt.widgets.Label valueLabel = new org.eclipse.swt.widgets.Label(propertiesPanel, SWT.NONE);
                    valueLabel.setText(properties.get(key));
                }
	}

}
