/*
 * Opens a modal properties dialog chosen by the runtime type of the model element given at
 * construction, and writes the accepted values back into the model. execute dispatches on that
 * type: coils and contacts, annotations, blocks, other graphical nodes and POUs each get their own
 * dialog, and anything else gets a message box. Each branch sets the changed flag only after
 * writing to the model, and hasDoneChanges reports that flag. isSupported (Pou or Gnode) gates
 * both isAvailable and canExecute, and canUndo always returns false.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Coil;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouTypeEnum;

import java.text.MessageFormat;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphiti.dialogs.BlockPropertiesDialog;
import com.garrezo.graphiti.dialogs.CoilContactPropertiesDialog;
import com.garrezo.graphiti.dialogs.CoilPropertiesDialog;
import com.garrezo.graphiti.dialogs.ContactPropertiesDialog;
import com.garrezo.graphiti.dialogs.ElementPropertiesDialog;
import com.garrezo.graphiti.dialogs.MultiLineInputDialog;
import com.garrezo.graphiti.dialogs.PouPropertiesDialog;
import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;
import com.garrezo.ide.Dialogs;

/**
 * This is a custom feature to populate the edit properties dialogs
 * and apply the edited values to the model.
 */
public class ElementPropertiesFeature extends AbstractCustomFeature {

    /** The element. */
    protected final EObject element;
    /**
     * Supplies the active shell and the diagram editor; the editor's nodes controller is handed to
     * the node dialogs when they load an element.
     */
    protected final FeatureHelper diagramHelper;
    // true if the changes have been successfully loaded in the model
    private boolean changed = false;
    /**
     * Used only by the Block branch to add or remove the EN/ENO pins on the block's container
     * shape.
     */
    private final LadderDiagramUtil pictogramUtil;
    
    /**
     * Default constructor.
     * 
     * @param fp
     *            the FeatureProvider
     * @param element
     *            the model element whose properties are edited
     */
    public ElementPropertiesFeature(final IFeatureProvider fp, final EObject element) {
        // The superclass gets a RemovingFeatureProvider built from the diagram type provider. The
        // helpers use the original provider, which must be a LadderFeatureProvider or the casts
        // below throw ClassCastException.
        super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
        this.element = element;
        this.diagramHelper = new FeatureHelper((LadderFeatureProvider)fp);
        this.pictogramUtil = new LadderDiagramUtil((LadderFeatureProvider)fp);
    }

    /**
     * Executes this custom feature.
     * (non-Javadoc)
     * 
     * @see org.eclipse.graphiti.features.custom.ICustomFeature#execute(org.eclipse.graphiti.features.context.ICustomContext)
     */
    @Override
    public void execute(final ICustomContext context) {
        // Parent shell for every dialog opened below.
        final Shell shell = diagramHelper.getActiveShell();
        final DiagramStateController diagramController = 
                diagramHelper.getDiagramEditor().nodes;
        
        // Checked before the generic Gnode branch; otherwise a CoilContact would be handled by the
        // plain element dialog.
        if(element instanceof CoilContact) {
            final CoilContact coilContact = (CoilContact)element;
            // Note: CoilContact is a Gnode
            CoilContactPropertiesDialog dialog = null;
            // A Coil gets the coil dialog and any other CoilContact gets the contact dialog. Both
            // share loadElement, getCType and getInputText, so the code after this works the same
            // for either.
            if(coilContact instanceof Coil) {
                dialog = new CoilPropertiesDialog(shell);
            }
            else {
                dialog = new ContactPropertiesDialog(shell);
            }
            dialog.loadElement((Gnode)element, diagramController);
            // The model is written only when the user presses OK and the dialog reports an edit;
            // cancelling leaves the element and the changed flag untouched.
            if(dialog.open() == Window.OK && dialog.isChanged()) {
                coilContact.setCType(dialog.getCType());
                final String varName = dialog.getInputText();
                coilContact.setName(varName);
                setChanged(true);

            }
        }

        else if(element instanceof Annotation) {
            final MultiLineInputDialog dialog = MultiLineInputDialog.createMultiLine(
                shell, Messages.ElementPropertiesFeature_Annot,  
                Messages.ElementPropertiesFeature_EditAnnot, 
                ((Annotation)element).getComment());
            if(dialog.open() == Window.OK) {
                final String newComment = dialog.getValue();
                final String oldComment = ((Annotation)element).getComment();
                // An unchanged comment returns early, so changed stays false and no change is
                // reported.
                if(newComment.equals(oldComment)) {
                    return;
                }
                setChanged(true);
                ((Annotation)element).setComment(newComment);
            }
        }               
        
        // Block case must come before Gnode
        else if(element instanceof Block) {
            final BlockPropertiesDialog dialog = new BlockPropertiesDialog(
                shell, 
                Messages.ElementPropertiesFeature_EditBlockProps,
                Messages.ElementPropertiesFeature_EditBlockProps);
            // The EN/ENO visibility is taken before the dialog opens so it can be compared with
            // the user's choice afterwards.
            Boolean visible = ModelUtils.blockHasEnEnoVisible((Block)element);
            dialog.loadElement((Gnode) element, diagramController);
            if(dialog.open() == Window.OK && dialog.isChanged()) {
                final String varName = dialog.getInputText();
                ((Block)element).setVarName(varName);  
                // handle EN/ENO if this is a selectable box
                final Boolean enEnoVisible = dialog.getEnEnoVisible();
                // A null result means the dialog offered no EN/ENO choice. Pins change only when
                // the choice differs from before: for example, hidden before and true now calls
                // addEnEno, while visible before and false now calls removeEnEno.
                if(enEnoVisible != null && !(enEnoVisible.equals(visible))) {
                    // The first selected pictogram element is taken as the block's container shape
                    // and cast to ContainerShape.
                    final PictogramElement pe = context.getPictogramElements()[0];
                    if (enEnoVisible)
                        pictogramUtil.addEnEno((Block)element,
                                (ContainerShape)pe);
                    else{
                        pictogramUtil.removeEnEno((Block)element, (ContainerShape)pe);
                    }

                }
                // Set whenever the dialog reports a change, even if only the variable name was
                // edited.
                setChanged(true);
                
            }
        }
        
        else if(element instanceof Gnode) {
            // Fallback for every Gnode that none of the branches above matched.
            final ElementPropertiesDialog dialog = new ElementPropertiesDialog(shell);
            dialog.loadElement((Gnode)element, diagramController);
            if(dialog.open() == Window.OK && dialog.isChanged()) {
                final String varname = dialog.getInputText();
                ((Gnode)element).setName(varname);
                setChanged(true);
            }
        }
       else  if(element instanceof Pou) {
            final Pou pou = (Pou)element;
            final PouPropertiesDialog dialog = new PouPropertiesDialog(shell);
            dialog.loadPou(pou);
            if(dialog.open() == Window.OK && dialog.isChanged()) {
                pou.setName(dialog.getPouName());
                // valueOf throws IllegalArgumentException if the dialog's type string matches no
                // PouTypeEnum constant.
                pou.setType(PouTypeEnum.valueOf(dialog.getPouType()));
                // Only a FUNCTION keeps a return datatype; for any other POU type it is cleared to
                // an empty string.
                pou.setDatatype(pou.getType() == PouTypeEnum.FUNCTION ?
                    dialog.getReturnType() : ""); //$NON-NLS-1$
                // Keeps the diagram's name in step with the POU name and skips the write when they
                // already match.
                if(!getDiagram().getName().equals(dialog.getPouName())) {
                    getDiagram().setName(dialog.getPouName());
                }
                setChanged(true);
            }
        }
        else {
            // Reached only for elements that are neither Gnode nor Pou; isSupported rejects those,
            // so canExecute returns false for them.
            Dialogs.showMessage(Messages.ElementPropertiesFeature_NotImplemented, 
                MessageFormat.format("not implemented for {0}", element.getClass()), //$NON-NLS-1$
                null);
        }
        
    }
    

    /**
     * Every Gnode subtype counts, which matches the final Gnode branch of execute.
     */
    public static boolean isSupported(EObject o) {
        if(o instanceof Pou || o instanceof Gnode) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Checks if is available.
     * (non-Javadoc)
     * 
     * @see org.eclipse.graphiti.features.custom.ICustomFeature#isAvailable(org.eclipse.graphiti.features.context.IContext)
     */
    @Override
    public boolean isAvailable(final IContext context) {
        // Depends only on the element given at construction, not on the context.
        return ElementPropertiesFeature.isSupported(element);
    }

    /**
     * Returns a label for this feature. This is used e.g. in context menus, the toolbar and in the
     * dialog.
     * (non-Javadoc)
     *
     * @see org.eclipse.graphiti.features.impl.AbstractFeature#getName()
     */
    @Override
    public String getName() {
        // For a POU this gives "POU properties".
        return getKind() + " properties";
    }

    /**
     * Chooses a type label in the order Pou, Gnode, ConnPoint, Link, and returns an empty string
     * for any other type.
     */
    private String getKind() {
        if(element instanceof Pou) {
            return "POU"; //$NON-NLS-1$
        } else if(element instanceof Gnode) {
            return Messages.ElementPropertiesFeature_Elem;
        } else if(element instanceof ConnPoint) {
            return Messages.ElementPropertiesFeature_ConnPoint;
        } else if(element instanceof Link) {
            return Messages.ElementPropertiesFeature_Conn;
        }
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Returns a description for this feature. This is used e.g. in context menus, the toolbar and in
     * the dialog.
     *
     * @see org.eclipse.graphiti.features.impl.AbstractFeature#getDescription()
     */
    @Override
    public String getDescription() {
        return "See and edit properties of " + getKind(); //$NON-NLS-1$
    }
    
    /*
     * Ensures that availability and isApplicable are also checked before executing the feature. 
     * (non-Javadoc)
     * @see org.eclipse.graphiti.features.custom.ICustomFeature#canExecute(org.eclipse.graphiti.features.context.ICustomContext)
     */
    @Override
    public boolean canExecute(final ICustomContext context) {
        // Ignores the context; the result depends only on the element's type.
        return isAvailable(context);
    }
    @Override
    public boolean hasDoneChanges() {
        // False after a cancelled dialog or an unchanged annotation.
        return changed;
    }
    
    @Override
    public boolean canUndo(IContext context) {
        // Always false.
        return false;
    }

    /**
     * Public, so code outside execute can also set or reset the flag that hasDoneChanges reports.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }


    
}
