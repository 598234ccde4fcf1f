/*
 * Command handler that probes the active diagram editor and reports the results in dialogs and the
 * log. execute only calls test11b, which asks the platform adapter manager whether the editor's
 * input file and its diagram editor input can adapt to the debug ILaunchable type, and also shows
 * the registered adapter factories. showPictogramInfo logs debug details for the first selected
 * pictogram element and passes it to LadderDiagramUtil.update, and test11a opens the launch
 * configuration dialog for a launch group. Each of these methods catches any exception and shows
 * it in an error dialog.
 */
package com.garrezo.graphiti;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.editor.IDiagramEditorInput;
import org.eclipse.graphiti.ui.internal.parts.PictogramElementDelegate;
import org.eclipse.graphiti.ui.internal.parts.ShapeEditPart;
import org.eclipse.ui.PlatformUI;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.ide.Dialogs;
import com.garrezo.util.Logger;

public class Test11
        extends AbstractHandler
        implements IHandler {

    /**
     * Handler results are not used here, so it returns null after the probe.
     */
    @Override
    public Object execute(ExecutionEvent event) {
        
        test11b();
        return null;
    }


    private void test11c() {
        try {

            showPictogramInfo();
            
        } catch (Exception e) {
            Dialogs.showError("error", e.getMessage(), e);
        }
        
    }

    
    /**
     * If the active editor is not a GebDiagramEditor, the cast throws and the error dialog is
     * shown; with an empty selection nothing is logged or updated.
     */
    protected void showPictogramInfo() {
        try {
            GebDiagramEditor ed = (GebDiagramEditor) 
                    PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            // The edit part registry is a raw Map keyed by model element, hence the unchecked cast
            // to a typed map.
            @SuppressWarnings("unchecked")
            Map<PictogramElement, ShapeEditPart> editPartRegistry 
                = ed.getDiagramBehavior().getDiagramContainer().getGraphicalViewer().getEditPartRegistry();
            IFeatureProvider featureProvider = ed.getDiagramBehavior().getDiagramTypeProvider().getFeatureProvider();
            LadderDiagramUtil diagramUtil = new LadderDiagramUtil((LadderFeatureProvider)featureProvider);
            PictogramElement[] selectedPes = ed.getSelectedPictogramElements();
            if (selectedPes.length > 0) {
                // Only the first selected element is inspected, even when several are selected.
                PictogramElement pe = selectedPes[0];
                Logger.log(LadderDiagramUtil.debugInfoPe(pe));
                PictogramElementDelegate delegate 
                    = (PictogramElementDelegate) editPartRegistry.get(pe).getPictogramElementDelegate();
                diagramUtil.update(pe);
            }
            
        } catch (Exception e) {
            Dialogs.showError("error", e.getMessage(), e);
        }

    }

    /**
     * Shows three info dialogs in sequence: file launchability, the factory list and input
     * launchability.
     */
    private void test11b() {
        try {
            GebDiagramEditor ed = (GebDiagramEditor) 
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            IFile inputFile = ed.getInputAsIfile();
            IDiagramEditorInput editorInput = ed.getDiagramEditorInput();

            AdapterManager adapterManager = AdapterManager.getDefault();
            String launchableType = "org.eclipse.debug.ui.actions.ILaunchable";
            // hasAdapter checks by type name, so the debug UI type does not need to be loaded for
            // the check.
            boolean fileLaunchable = adapterManager.hasAdapter(inputFile, launchableType);
            Dialogs.showInfo("f " + fileLaunchable);
            Dialogs.showInfo("factories " + adapterManager.getFactories());
            boolean inputLaunchable = adapterManager.hasAdapter(editorInput, launchableType);
            Dialogs.showInfo("input  " + inputLaunchable);
        } catch (Exception e) {
            Dialogs.showError("error", e.getMessage(), e);
        }
        
    }


    /**
     * Passes a null selection, so the dialog opens on the launch group without a preselected
     * configuration; the dialog's return code is logged.
     */
    private void test11a() {
        try {
            int res = DebugUITools.openLaunchConfigurationDialogOnGroup(DebugUIPlugin.getShell(), null, "com.garrezo.ide.launchGroup.txbin");
            Logger.log("res:" + res);
            
        } catch (Exception e) {
            Dialogs.showError("error", e.getMessage(), e);
        }
    }


}
