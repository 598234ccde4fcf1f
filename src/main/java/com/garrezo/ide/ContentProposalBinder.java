package com.garrezo.ide;

import java.util.Arrays;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/**
 * Completion on a text field: the proposals starting with what is typed (in any case) pop up as one types a
 * letter or presses Ctrl+Space; the chosen one replaces the text.
 */
public class ContentProposalBinder extends ContentProposalAdapter {
	public ContentProposalBinder(Text text, String[] proposals) {
		super(text, new TextContentAdapter(), (contents, position) -> Arrays.stream(proposals)
				.filter(p -> p.regionMatches(true, 0, contents, 0, position)).map(ContentProposal::new)
				.toArray(IContentProposal[]::new), KeyStroke.getInstance(SWT.CTRL, ' '),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_".toCharArray());
		setProposalAcceptanceStyle(PROPOSAL_REPLACE);
	}
}
