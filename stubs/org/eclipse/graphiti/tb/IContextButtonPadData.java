// Stand-in for Graphiti's IContextButtonPadData (never shown here).
package org.eclipse.graphiti.tb;

public interface IContextButtonPadData {
}
