// Stand-in for Graphiti's GraphicsAlgorithmContainer.
package org.eclipse.graphiti.mm;

import org.eclipse.emf.ecore.EObject;

public interface GraphicsAlgorithmContainer extends EObject {
}
