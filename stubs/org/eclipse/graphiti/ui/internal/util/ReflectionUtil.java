// Stand-in for Graphiti's ReflectionUtil.
package org.eclipse.graphiti.ui.internal.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;

public class ReflectionUtil {
	/** The file the input adapts to, null if none. */
	public static IFile getFile(IEditorInput input) {
		return input.getAdapter(IFile.class);
	}
}
