/*
 * Debugging aids for a Graphiti diagram. dumpDiagramLinks prints every pictogram link of a
 * diagram, with its linked business objects, to standard output. findPictogramElement maps a model
 * object to its view through the link service and logs, at level 2, any lookup that is not
 * one-to-one. describeObject shortens Ecore identification strings for these printouts, and
 * dumpActionRegistry lists registered actions on standard error. The methods share no state and
 * can be called in any order.
 */
package com.garrezo.graphiti.diagram;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.ILinkService;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.jface.action.IAction;

import com.garrezo.util.Logger;

/** Routines to help debug a GEB Diagram.
 */
public class DiagramDebugger {

    public static void dumpDiagramLinks(Diagram diag)
    {
        Collection<PictogramLink> peLinks = diag.getPictogramLinks();
        // The count is taken from the same link collection that the loop below walks, so the
        // header always matches the number of entries printed.
        System.out.println(MessageFormat.format("=== diagram {0} has {1} peLinks ====",
                  describeObject(diag), peLinks.size() ));

        for (PictogramLink peLink : peLinks)
        {
            PictogramElement pe = peLink.getPictogramElement();
            EList<EObject> bos = peLink.getBusinessObjects();
            System.out.println(MessageFormat.format("  PE:{0} has {1} BOs:",
                               describeObject(pe), peLink.getBusinessObjects().size() ));
            for (Iterator<EObject> itbo = bos.iterator(); itbo.hasNext();)
            {
                EObject bo = itbo.next();
                System.out.println(MessageFormat.format("     {0}", describeObject(bo)));
            }
        }
        System.out.println("====================================");
    }

    /** Find the Graphiti PictogramElement that best matches this business object (model object).
     * @param dia the diagram to search.
     * @param businessObject the object being searched for.
     * @return The Graphiti view of the object, or null if there is none.
     */
    public static PictogramElement findPictogramElement(Diagram dia, EObject businessObject)
    {   ILinkService linkSvc = Graphiti.getLinkService();
            
        List<PictogramElement> pes = linkSvc.getPictogramElements(dia, businessObject);
        // Zero or several matches are only logged; with several, the first one is used anyway.
        if (pes.size() != 1)
            Logger.log(new StringBuilder().append(pes.size()).append(" pes for ").
                     append(businessObject).toString(), 2);
        if (pes.isEmpty())
            return null;    // not there yet.
        PictogramElement pe = pes.get(0);

        // Reverse lookup from the chosen element, to check that it links back to this object
        // alone.
        EObject backMap[] = linkSvc.getAllBusinessObjectsForLinkedPictogramElement(pe);
        // Every mismatch is only reported, and pe is returned either way; the equality check runs
        // only when both directions found exactly one object.
        if (backMap.length != 1)
            Logger.log(MessageFormat.format("{0} objs for pe {1}", 
                    backMap.length, businessObject), 2);
        else if (pes.size() == 1 && !(backMap[0].equals(businessObject)))
            Logger.log(MessageFormat.format("{0} is not {1}", backMap[0], businessObject), 2);
        return pe;
    }
    
    public static String describeObject(EObject o)
    {
        // Shortens package and class names, so that "com.garrezo.graphmodel.ladder.impl.BlockImpl"
        // prints as "GEB.Block" and "children" prints as "c".
        return EcoreUtil.getIdentification(o)
        .replaceAll("com.garrezo.graphmodel.ladder.impl", "GEB")
        .replaceAll("org.eclipse.graphiti.mm.pictograms.impl", "GR")
        .replaceAll( "children", "c").replaceAll("Impl", "")
        .replaceAll("/resource/", "/");
    }

    public static void dumpActionRegistry(ActionRegistry actReg)
    {
        Iterator<IAction> it = actReg.getActions();
        System.err.println(DiagramBehavior.class.getName()+" showing actionregistry begin =====");
        while (it.hasNext())
        {
            IAction a = it.next();
            // Each line shows the action's definition id, its accelerator code and its toString
            // text.
            System.err.println(a.getActionDefinitionId() +" " + a.getAccelerator() + " " + a);
        }
        System.err.println(DiagramBehavior.class.getName()+" showing actionregistry done =====");
    }

}
