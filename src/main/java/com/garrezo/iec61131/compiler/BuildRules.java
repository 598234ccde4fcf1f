package com.garrezo.iec61131.compiler;

import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.Worksheet;
import com.garrezo.iec61131.dataType.DataTypeContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The build of a ladder POU, on a copy of it:
 * <ul>
 * <li>execution order: the acting nodes (blocks, coils, contacts, jumps, returns) are numbered along the links
 * from the left rail, a node after all nodes feeding it; of the nodes ready, the highest, then the leftmost
 * first;</li>
 * <li>error: an acting node has an unconnected input (EN and the free last input of an extensible block may
 * stay so);</li>
 * <li>warning: the variable of a coil or contact is not declared (direct addresses such as %IX0.1 need
 * none);</li>
 * <li>link groups: the links leaving one output.</li>
 * </ul>
 */
public class BuildRules {
	private static final Comparator<Gnode> BY_POSITION = Comparator.comparingInt((Gnode n) -> n.getPosition().y)
			.thenComparingInt(n -> n.getPosition().x);

	public static DataTypeContext compile(Pou source) {
		Pou pou = EcoreUtil.copy(source);
		Map<Gnode, List<Gnode>> next = new HashMap<>();
		Map<Gnode, Integer> feeding = new HashMap<>();
		List<Gnode> ready = new ArrayList<>();
		for (Worksheet ws : pou.getBody()) {
			for (Gnode n : ws.getGnodes()) {
				n.setExecOrder(0);
				n.setCompStatus(status(pou, n).name());
				if (n instanceof Rail) {
					continue;
				}
				ready.add(n);
				for (ConnPointIn in : n.getConnsIn()) {
					for (Link l : in.getLinks()) {
						Gnode src = l.getSrc().getGnode();
						if (!(src instanceof Rail)) {
							next.computeIfAbsent(src, k -> new ArrayList<>()).add(n);
							feeding.merge(n, 1, Integer::sum);
						}
					}
				}
			}
		}
		ready.removeIf(feeding::containsKey);
		int order = 0;
		while (!ready.isEmpty()) {
			Gnode n = Collections.min(ready, BY_POSITION);
			ready.remove(n);
			if (ModelUtils.isExecutableNodeType(n, false)) {
				n.setExecOrder(++order);
			}
			for (Gnode m : next.getOrDefault(n, List.of())) {
				if (feeding.merge(m, -1, Integer::sum) == 0) {
					ready.add(m);
				}
			}
		}
		return new DataTypeContext(pou);
	}

	private static ECompStatus status(Pou pou, Gnode n) {
		if (!ModelUtils.isExecutableNodeType(n, false)) {
			return ECompStatus.OK;
		}
		List<ConnPointIn> ins = n.getConnsIn();
		for (ConnPointIn in : ins) {
			boolean optional = "EN".equals(in.getName())
					|| n instanceof Block && ((Block) n).isExtensible() && in == ins.get(ins.size() - 1);
			if (in.getLinks().isEmpty() && !optional) {
				return ECompStatus.ERROR;
			}
		}
		String name = n.getName();
		if (n instanceof CoilContact && !name.startsWith("%") && ModelUtils.getVarByName(pou, name.split("\\.")[0]) == null) {
			return ECompStatus.WARN;
		}
		return ECompStatus.OK;
	}
}
