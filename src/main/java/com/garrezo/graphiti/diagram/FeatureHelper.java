package com.garrezo.graphiti.diagram;

import com.garrezo.graphiti.GebDiagramEditor;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Worksheet;
import com.garrezo.ide.Dialogs;
import com.garrezo.ide.GebPlugin;
import com.garrezo.iec61131.scopes.ScopeManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IResizeConfiguration;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/** Routines for the features to find the values or behaviors they need
 * to operate properly.
 * They should not need to work directly w/ the feature provider.
 */
public class FeatureHelper 
{
	public final LadderFeatureProvider featureProvider;
	public final DiagramMetrics metrics;
	
    public static final IResizeConfiguration HORIZONTAL_ONLY_RESIZE = new HorizontalResizeConfiguration();

    public static final IResizeConfiguration FULL_RESIZE = new FullResizeConfiguration();
    
    public static final IResizeConfiguration NO_RESIZE = new NoResizeConfiguration();

    
    public FeatureHelper(LadderFeatureProvider featureProvider_)
    {
    	featureProvider = featureProvider_;
    	// The metrics are the provider's own object, whereas the second constructor lets the
    	// caller supply separate ones.
    	metrics = featureProvider.getHelper();
    }
    
    /** Create an independent instance of a Feature Helper.
     */
    public FeatureHelper(LadderFeatureProvider featureProvider_, DiagramMetrics metricsHelper_)
    {
    	featureProvider = featureProvider_;
    	metrics = metricsHelper_;
    }

    /**
     * Retrieves the BO from the diagram.
     * @return the Pou linked to the diagram.
     */
    public static Pou getPou(Diagram diagram){

        // Throws ClassCastException if the diagram is linked to something other than a Pou.
        return (Pou) Graphiti.getLinkService()
        .getBusinessObjectForLinkedPictogramElement(diagram);
    }

    /** Return the first worksheet in the current diagram.
     * @param addIfNeeded If set, create a worksheet if there are no
     * existing worksheets.
     */
    public Worksheet getWorksheet(Diagram diagram, boolean addIfNeeded)
    {
        return ModelUtils.getFirstWorksheetFromPou(getPou(diagram), addIfNeeded);
    }

    public static int min(int p1, int p2) { return p1<p2?p1:p2; }
    public static int max(int p1, int p2) { return p1>p2?p1:p2; }
    /**
     * lo is tested first, so if lo exceeds hi, values below lo still get lo; e.g. clamp(-3, 0, 10)
     * is 0 and clamp(12, 0, 10) is 10.
     */
    public int clamp(int v, int lo, int hi) {
    	if (v < lo) return lo;
    	if (v > hi) return hi;
    	return v;
    }
    
    /** Get the scope manager from the IDE manager.
     * Used to look up symbols.
     */
    public ScopeManager getScopeManager()
    {
    	return GebPlugin.getIdeManager().getScopeManager();
    }
    
    /** Return the name of the current project, if the project is available.
     * @return null, if project cannot be found or is not open.
     */
    public String getProjectName()
    {
    	IProject proj = getCurrentProject();
    	// A closed project is reported as null, the same as a missing one.
    	if (proj != null && proj.isOpen())
    	{
    		return proj.getName();
    	}
    	return null;
    }
    
    /** Return the current project.
     */
    public IProject getCurrentProject()
    {
    	return Dialogs.getCurrentProject();
    }
    
    /** Get the currently active GUI shell.
     */
    public Shell getActiveShell() {
    	// Any failure, such as no active workbench window, yields null instead of an exception.
    	try {
    		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    /** Cast all the way up the providers to get the helper object.
     */
    public static FeatureHelper getFeatureHelper(IDiagramTypeProvider dTP)
    {
    	// Throws ClassCastException unless the provider is a GebDiagramTypeProvider; nothing here
    	// catches it.
    	return ((GebDiagramTypeProvider) dTP).getGebFeatureHelper();
    }
    
    /** Cast all the way up to return the diagram editor.
     * @return null, if the editor cannot be reached.
     */
    public GebDiagramEditor getDiagramEditor()
    {
    	// A failed cast or any missing link in the chain prints the trace and returns null.
    	try {
    		return (GebDiagramEditor) featureProvider.getDiagramTypeProvider()
    		  .getDiagramBehavior().getDiagramContainer();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /** Add or trim the extensible inputs of a block shape, if necessary.
     * @param gnode The gnode; only extensible blocks are handled.
     * @param shape The shape for gnode.
     */
    public void updateExtensibleConnections(Gnode gnode, Shape shape)
    {
        if (!(gnode instanceof Block)) return;
        Block block = (Block) gnode;
        if (!block.isExtensible()) return;
        // A positive result adds a single input however large it is, and a negative one trims that
        // many, e.g. -2 trims two.
        int howmany = block.shouldAddRemoveExtensibleConnIn(4);
        if (howmany == 0) return;
        // The shape must be a ContainerShape, or the casts below throw.
        LadderDiagramUtil ldu = new LadderDiagramUtil(featureProvider);
        if (howmany > 0)
            ldu.addInput(block, (ContainerShape) shape);
        else
            ldu.trimInputs(block, (ContainerShape)shape, -howmany);
    }
}
