package com.garrezo.graphmodel;

import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Rail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A POU with its link groups: the links leaving one output carry one value.
 */
public class PouWithTopology {
	public final Pou pou;
	private final List<LinksGroup> linksGroups;

	public PouWithTopology(Pou pou) {
		this.pou = pou;
		Map<ConnPointOut, LinksGroup> bySrc = new LinkedHashMap<>();
		for (Link l : ModelUtils.all(pou, Link.class)) {
			if (l.getSrc() != null) {
				bySrc.computeIfAbsent(l.getSrc(), LinksGroup::new).links.add(l);
			}
		}
		linksGroups = new ArrayList<>(bySrc.values());
	}

	public List<LinksGroup> getLinksGroups() {
		return linksGroups;
	}

	public static class LinksGroup {
		private final ConnPointOut src;
		private final Set<Link> links = new LinkedHashSet<>();

		LinksGroup(ConnPointOut src) {
			this.src = src;
		}

		/** The smallest link id of the group; the debugger keeps the group's value under -id. */
		public int getId() {
			return links.stream().mapToInt(Link::getLinkId).min().orElse(0);
		}

		/** A group driven by the left rail, always high. */
		public boolean isLeftRail() {
			return src.getGnode() instanceof Rail && ((Rail) src.getGnode()).isLeftRail();
		}

		public Set<Link> getLinks() {
			return links;
		}
	}
}
