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

    @Override
    public Object execute(ExecutionEvent event) {
        
        test11b();
        return null;
    }


    private void test11c() {
        try {

            showPictogramInfo();
            
        } catch (Exception e2) {
            Dialogs.showError("error", e2.getMessage(), e2);
        }
        
    }

    
    protected void showPictogramInfo() {
        try {
            GebDiagramEditor ed = (GebDiagramEditor) 
                    PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            @SuppressWarnings("unchecked")
            Map<PictogramElement, ShapeEditPart> editPartRegistry 
                = ed.getDiagramBehavior().getDiagramContainer().getGraphicalViewer().getEditPartRegistry();
            ed.getDiagram();
            IFeatureProvider fProvider = ed.getDiagramBehavior().getDiagramTypeProvider().getFeatureProvider();
            LadderDiagramUtil diagramUtil = new LadderDiagramUtil((LadderFeatureProvider)fProvider);
            PictogramElement[] sPes = ed.getSelectedPictogramElements();
            if (sPes.length > 0) {
                PictogramElement pe = sPes[0];
                Logger.log((Object) LadderDiagramUtil.debugInfoPe(pe));
                PictogramElementDelegate delegate 
                    = (PictogramElementDelegate) editPartRegistry.get(pe).getPictogramElementDelegate();
                diagramUtil.update(pe);
            }
            
        } catch (Exception e2) {
            Dialogs.showError("error", e2.getMessage(), e2);
        }

    }

    private void test11b() {
        try {
            GebDiagramEditor ed = (GebDiagramEditor) 
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            IFile if1 = ed.getInputAsIfile();
            IDiagramEditorInput input2 = ed.getDiagramEditorInput();

            AdapterManager am = AdapterManager.getDefault();
            String clss = "org.eclipse.debug.ui.actions.ILaunchable";
            boolean bf1 = am.hasAdapter(if1, clss);
            Dialogs.showInfo("f " + bf1);
            Dialogs.showInfo("factories " + am.getFactories());
            boolean bf2 = am.hasAdapter(input2, clss);
            Dialogs.showInfo("input  " + bf2);
        } catch (Exception e2) {
            Dialogs.showError("error", e2.getMessage(), e2);
        }
        
    }


    private void test11a() {
        try {
            int res = DebugUITools.openLaunchConfigurationDialogOnGroup(DebugUIPlugin.getShell(), null, "com.garrezo.ide.launchGroup.txbin");
            Logger.log((Object) ("res:" + res));
            
        } catch (Exception e) {
            Dialogs.showError("error", e.getMessage(), e);
        }
    }


}
