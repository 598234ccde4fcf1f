/*
 * Builds and queries the Graphiti pictograms that draw a ladder diagram's nodes, terminals and
 * links, and computes their sizes. The static finders go from business objects (nodes and
 * connection points) to pictogram elements through the link service, and back again by walking
 * containers and the GNODE_ID_KEY property. Instance methods use the feature provider to reach the
 * current diagram, create fonts and colors, link shapes and start layout or update, so they need a
 * non-null provider. Edits such as adding, trimming or toggling terminals change the model list
 * and its shapes together, then relayout the node shape so the positions follow.
 */
package com.garrezo.graphiti.diagram;

import com.garrezo.core.ConnPointException;
import com.garrezo.graphiti.DialogUtils;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.util.Logger;
import com.garrezo.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.GebGraphitiHelper;
import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.Property;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FixPointAnchor;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

public class LadderDiagramUtil {

  public static final IColorConstant ORANGE = new ColorConstant(255, 102, 0);
  public static final IColorConstant DARK_GRAY = new ColorConstant(30, 30, 30);
  public static final IColorConstant LIGHT_GREEN = new ColorConstant(240, 250, 230);
  public static final IColorConstant MINT = new ColorConstant(230, 250, 240);
  public static final IColorConstant GREY_GREEN = new ColorConstant(200, 210, 200);

  /**
   * Property key whose presence on a shape marks it as the root shape of a node; findGnodeShape
   * stops climbing at the first shape that has it.
   */
  public static final String GNODE_ID_KEY = "gnodeid";

  private static final int NODE_WIDTH = 680;
  // Pou size
  private static final int POU_WIDTH = 1000;// width in pixel
  private static final int POU_HEIGHT = 400;

  /**
   * Source of the current diagram and of linking, layout and update; the static refreshRails
   * builds an instance with null here.
   */
  private final LadderFeatureProvider featureProvider;

  public LadderDiagramUtil(LadderFeatureProvider featureProvider)
  {
    this.featureProvider = featureProvider;
  }

  /** @return text dieses Baums */
  public static AbstractText findText(GraphicsAlgorithm ga)
  {
    // Depth-first search that returns the algorithm itself if it is text, or else the first text
    // found in child order.
    if (ga == null) {
      return null;
    }
    if (ga instanceof AbstractText) {
      return (AbstractText) ga;
    } else {
      final EList<GraphicsAlgorithm> list = ga.getGraphicsAlgorithmChildren();
      for (final GraphicsAlgorithm gc : list) {
        final AbstractText t = findText(gc);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /** all text on pe tree with content less max items */
  public static List<AbstractText> findTexts(GraphicsAlgorithm ga, int max)
  {
    List<AbstractText> list = new ArrayList<>();
    // A max of 1 reuses the single-hit search; any other max collects up to max texts, and a max
    // of 0 or less yields an empty list.
    if (max == 1) {
      AbstractText t = findText(ga);
      if (t != null) {
        list.add(t);
      }
    } else {
      collectTexts(ga, max, list);
    }
    return list;
  }

  private static void collectTexts(GraphicsAlgorithm ga, int max, List<AbstractText> acc)
  {
    // The size check at entry, after adding and after each child keeps the accumulator from ever
    // going past max, even deep in the tree.
    if (ga == null || acc.size() >= max) {
      return;
    }
    if (ga instanceof AbstractText) {
      acc.add((AbstractText) ga);
      if (acc.size() >= max) {
        return;
      }
    }
    final EList<GraphicsAlgorithm> list = ga.getGraphicsAlgorithmChildren();
    for (final GraphicsAlgorithm gc : list) {
      collectTexts(gc, max, acc);
      if (acc.size() >= max) {
        return;
      }
    }
  }

  /** @return pe anchor for source or target connpoint */
  public static Anchor getLinkAnchor(Link link, Diagram diagram, boolean src)
  {
    // src picks the link's source connection point, otherwise its target; the result is null when
    // no shape is linked to that point.
    return findAnchor(src ? link.getSrc() : link.getTarget(), diagram);
  }

  /** @return shape for gnode */
  public static ContainerShape findNodeShape(Gnode node, Diagram diagram)
  {
    @SuppressWarnings("deprecation")
    final List<PictogramElement> peList = Graphiti.getLinkService().getPictogramElements(diagram, node);
    // Exactly one pictogram must be linked to the node; zero or several is logged and gives null
    // rather than an arbitrary pick.
    if (peList.size() != 1) {
      Logger.log(MessageFormat.format("node not tied to a sigle Pe? {0} {1}",
          node, peList.size()));
      return null;
    }
    return (ContainerShape) peList.get(0);
  }

  /** @return pe Anchor for linked connpoint */
  public static Anchor findAnchor(ConnPoint conn, Diagram diagram)
  {
    Shape shape = findShape(conn, diagram);
    // Terminal shapes built by createTerminal carry one fix point anchor, so the first anchor is
    // the connection endpoint.
    return shape == null ? null : shape.getAnchors().get(0);
  }

  /** find shape representing connpoint */
  public static ContainerShape findShapeContainer(ConnPoint cp, ContainerShape nodeShape)
  {
    // Assumes the node shape sits directly in the diagram, since its container is cast to Diagram;
    // the result is the terminal's outer container, the unit that gets deleted.
    Shape shape = findShape(cp, (Diagram) nodeShape.getContainer());
    return shape == null ? null : shape.getContainer();
  }

  public static Diagram diagramOf(PictogramElement pe)
  {
    // Climbs parent links (shape to container, connection to parent, anchor to parent) until it
    // reaches the diagram; any other element type gives null.
    if (pe instanceof Diagram) {
      return (Diagram) pe;
    }
    if (pe instanceof Shape) {
      return diagramOf(((Shape) pe).getContainer());
    }
    if (pe instanceof Connection) {
      return diagramOf(((Connection) pe).getParent());
    }
    if (pe instanceof Anchor) {
      return diagramOf(((Anchor) pe).getParent());
    }
    return null;
  }

  /** link helper find shape linked to this connection point */
  public static Shape findShape(ConnPoint cp, Diagram diagram)
  {
    @SuppressWarnings("deprecation")
    final List<PictogramElement> peList = Graphiti.getLinkService().getPictogramElements(diagram, cp);
    // Unlike findNodeShape, several linked pictograms are only logged and the first is still used;
    // only an empty list gives null.
    if (peList.size() != 1) {
      Logger.log(MessageFormat.format("cp not tied to a single shape?? {0} {1}",
          peList, peList.size()));
      if (peList.isEmpty()) {
        return null;
      }
    }
    Object o = peList.get(0);
    // A connection point may be linked to an anchor rather than a shape, so the anchor's parent
    // shape is returned in that case.
    if (o instanceof Anchor) {
      o = ((Anchor) o).getParent();
    }
    return o instanceof Shape ? (Shape) o : null;
  }

  public ConnPoint addInput(Gnode node, ContainerShape nodeShape)
  {
    // The new input is appended to the model first so createTerminal can link it, then relayout
    // places the new terminal.
    ConnPointIn in = ModelUtils.createNewExtensibleInput(node);
    node.getConnsIn().add(in);
    createTerminal(nodeShape, node, in);
    relayout(nodeShape);
    return in;
  }

  public void trimInputs(Gnode gn, ContainerShape nodeShape, int delta)
  {
    // Removes delta inputs from the end. Each removed input must sit at index 2 or later and have
    // no links, so the first two inputs always stay; otherwise ConnPointException is thrown, and
    // inputs removed in earlier loop passes stay removed.
    for (int i = 0; i < delta; i++) {
      int inx = gn.getConnsIn().size() - 1;
      ConnPointIn cp = (ConnPointIn) gn.getConnsIn().get(inx);
      if (inx >= 2 && cp.getLinks().isEmpty()) {
        final ContainerShape terminal = findShapeContainer(cp, nodeShape);
        // The terminal's container is deleted before the model entry is removed, because finding
        // it needs the connection point's link.
        Graphiti.getPeService().deletePictogramElement(terminal);
        gn.getConnsIn().remove(inx);
      } else {
        throw new ConnPointException("cant trim connpoint");
      }
    }
    relayout(nodeShape);
  }

  public boolean removeEnEno(Block block, ContainerShape blockShape)
  {
    ConnPointIn cpIn = (ConnPointIn) block.getConnsIn().get(0);
    ConnPointOut cpOut = (ConnPointOut) block.getConnsOut().get(0);
    // Acts only when the first input is named EN and the first output ENO; both lists must be
    // non-empty, or get(0) throws.
    if (cpIn.getName().equals("EN") && cpOut.getName().equals("ENO")) {
      final ContainerShape terminalIn = findShapeContainer(cpIn, blockShape);
      Graphiti.getPeService().deletePictogramElement(terminalIn);
      block.getConnsIn().remove(0);
      final ContainerShape terminalOut = findShapeContainer(cpOut, blockShape);
      Graphiti.getPeService().deletePictogramElement(terminalOut);
      block.getConnsOut().remove(0);
      final DtPosition pos = block.getPosition();
      // Dropping the top terminal row moves the block down by one terminal distance, as addEnEno
      // moves it up by the same amount, so the other terminals keep their place on screen.
      block.setPosition(new DtPosition(pos.x, pos.y + ModelUtils.distanceBetweenTerminals()));
      relayout(blockShape);
      return true;
    } else {
      return false;
    }
  }

  public void addEnEno(Block b, ContainerShape bShape)
  {
    // Terminals and the position shift are applied only when blockSetEnEno returns true; the new
    // EN and ENO are expected at index 0 of the inputs and outputs.
    if (ModelUtils.blockSetEnEno(b, true)) {
      createTerminal(bShape, b, b.getConnsIn().get(0));
      createTerminal(bShape, b, b.getConnsOut().get(0));
      DtPosition pos = b.getPosition();
      b.setPosition(new DtPosition(pos.x, pos.y - ModelUtils.distanceBetweenTerminals()));
      relayout(bShape);
    }
  }

  /**
   * create terminal shape for a connection point of this node
   */
  public void createTerminal(ContainerShape nodeShape, Gnode node, ConnPoint cp)
  {
    IPeCreateService peCreateService = Graphiti.getPeCreateService();
    IGaService gaService = Graphiti.getGaService();
    // Builds three layers: an invisible outer container that carries the label text, an inner
    // shape linked to the connection point with a short line, and a fix point anchor that
    // connections attach to.
    final boolean isIn = cp instanceof ConnPointIn;
    // outer container of this terminal
    ContainerShape cs = peCreateService.createContainerShape(nodeShape, false);
    Rectangle container = gaService.createInvisibleRectangle(cs);
    // terminal shape
    Shape termShape = peCreateService.createShape(cs, true);
    // Only the inner shape is linked, so findShape for this point returns it and
    // findShapeContainer returns the outer container.
    linkTo(termShape, cp);
    Rectangle bg = gaService.createInvisibleRectangle(termShape);
    // terminal line
    Polyline ln = gaService.createPolyline(bg, new int[] { 0, 6, 2, 6 });
    ln.setForeground(toColor(IColorConstant.BLACK));
    if (isIn && ((ConnPointIn) cp).isNegated()) {
      addNegationBubble(bg);
    }
    // connection anchor
    final FixPointAnchor anc = peCreateService.createFixPointAnchor(termShape);
    anc.setUseAnchorLocationAsConnectionEndpoint(true);
    Rectangle rectAnc = gaService.createRectangle(anc);
    rectAnc.setBackground(toColor(IColorConstant.WHITE));
    rectAnc.setLineVisible(false);
    rectAnc.setTransparency(.3);
    // Output anchors start their line one pixel further left (x of -1) than inputs (x of 0).
    gaService.createPolyline(rectAnc, new int[] { isIn ? 0 : -1, 6, 2, 6 })
        .setForeground(toColor(IColorConstant.BLACK));
    // label
    String label = ModelUtils.getDisplayName(cp);
    // No text is created for an empty display name, so findText on such a container finds nothing.
    if (DialogUtils.isNotEmpty(label)) {
      Text text = gaService.createDefaultText(getDiagram(), container, label);
      text.setFont(getSmallFont());
      text.setHorizontalAlignment(isIn ? Orientation.ALIGNMENT_LEFT : Orientation.ALIGNMENT_RIGHT);
      text.setForeground(toColor(DARK_GRAY));
    }
  }

  public void toggleNegation(ConnPointIn cp)
  {
    // A point without a linked shape is left as it is, and its negation flag is not changed
    // either.
    Shape termShape = findShape(cp, getDiagram());
    if (termShape == null) {
      return;
    }
    // The model flag and the bubble drawn on the terminal's background rectangle are switched
    // together so the diagram matches the model.
    if (cp.isNegated()) {
      cp.setNegated(false);
      removeNegationBubble(termShape.getGraphicsAlgorithm());
    } else {
      cp.setNegated(true);
      addNegationBubble(termShape.getGraphicsAlgorithm());
    }
  }

  private void addNegationBubble(GraphicsAlgorithm ga)
  {
    if (ga == null) {
      return;
    }
    Ellipse e = Graphiti.getGaService().createEllipse(ga);
    e.setFilled(true);
    e.setBackground(toColor(IColorConstant.WHITE));
  }

  private void removeNegationBubble(GraphicsAlgorithm ga)
  {
    if (ga == null) {
      return;
    }
    Ellipse e = null;
    // Only the first ellipse child is removed; the terminal background holds only the negation
    // bubble as an ellipse.
    for (GraphicsAlgorithm ga2 : ga.getGraphicsAlgorithmChildren()) {
      if (ga2 instanceof Ellipse) {
        e = (Ellipse) ga2;
        break;
      }
    }
    if (e != null) {
      ga.getGraphicsAlgorithmChildren().remove(e);
    }
  }

  protected Color toColor(final IColorConstant cc)
  {
    // Colors are managed per diagram, so each call resolves through the current diagram of the
    // feature provider.
    return Graphiti.getGaService().manageColor(getDiagram(), cc);
  }

  protected Diagram getDiagram()
  {
    return featureProvider.getDiagramTypeProvider().getDiagram();
  }

  protected void linkTo(PictogramElement pe, Object bo)
  {
    featureProvider.link(pe, new Object[] { bo });
  }

  private static DtSize measureText(final String s, Font f)
  {
    // Empty text measures 0 by 0 without asking the UI layout service.
    if (DialogUtils.isEmpty(s)) {
      return new DtSize(0, 0);
    }
    final IDimension sz = GraphitiUi.getUiLayoutService().calculateTextSize(s, f);
    return new DtSize(sz.getWidth(), sz.getHeight());
  }

  public Font getFont(FontSize size, boolean bold)
  {
    // SMALL and any other value, MEDIUM included, give size 8; only LARGE gives 9. Fonts are
    // always Arial and never italic.
    int fontSize = 8;
    if (size == FontSize.SMALL) {
      fontSize = 8;
    } else if (size == FontSize.LARGE) {
      fontSize = 9;
    }
    return Graphiti.getGaService().manageFont(getDiagram(), "Arial", fontSize, false, bold);
  }

  public Font getMediumFont()
  {
    return getFont(FontSize.MEDIUM, true);
  }

  public Font getSmallFont()
  {
    return getFont(FontSize.SMALL, false);
  }

  public DtSize getNodeSize(Gnode node)
  {
    return computeNodeSize(node, getMediumFont(), getSmallFont(), false);
  }

  /** collect all anchors of this shape tree */
  public static List<Anchor> getAllAnchors(Shape shape)
  {
    final List<Anchor> list = new ArrayList<>();
    // Collects the shape's own anchors, then those of its children, recursing into child
    // containers so anchors at any depth are included.
    list.addAll(shape.getAnchors());
    if (shape instanceof ContainerShape) {
      for (Iterator<Shape> it = ((ContainerShape) shape).getChildren().iterator(); it.hasNext();) {
        Shape s = it.next();
        if (s instanceof ContainerShape) {
          list.addAll(getAllAnchors(s));
        } else {
          list.addAll(s.getAnchors());
        }
      }
    }
    return list;
  }

  /** compute node geometry/layout data */
  public DtSize computeNodeSize(Gnode node, Font mediumFont, Font smallFont, boolean min)
  {
    // Rails have a fixed 6 by 500 size and ignore the fonts and the min flag.
    if (node instanceof Rail) {
      return new DtSize(6, 500);
    } else if (node instanceof Block) {
      return computeBlockSize((Block) node, mediumFont, smallFont, min);
    } else {
      int h = 0;
      // Coil and contact nodes get one extra terminal spacing in height: 12 plus a row height of
      // 24 gives 36.
      if (node instanceof CoilContact) {
        h += getTerminalSpacing();
      }
      h += getRowHeight();
      // With min set the model's stored width is kept and no text is measured; otherwise the width
      // starts at 36 and grows to fit the name.
      int w = min ? node.getSize().w : getTerminalWidth();
      if (!min) {
        Font f = mediumFont != null ? mediumFont : getFont(FontSize.LARGE, true);
        Font fs = smallFont != null ? smallFont : getFont(FontSize.SMALL, false);
        DtSize sz = measureText(ModelUtils.getDecoratedName(node), f);
        // add a bit extra
        int textWidth = sz.w + 6;
        // Example: a coil whose decorated name measures 40 needs 40 + 6 + 6 = 52, which beats the
        // base 36; a node that is neither coil, contact nor label would get 24 of padding instead
        // of 6.
        int padding = (node instanceof CoilContact) || (node instanceof Label) ? (getTerminalSpacing() / 2)
            : 2 * getTerminalSpacing();
        int xRequired = textWidth + padding;
        if (xRequired > w) {
          w = xRequired;
        }
      }
      return new DtSize(w, h);
    }
  }

  private DtSize computeBlockSize(Block block, Font mediumFont, Font smallFont, boolean min)
  {
    int h = getRowHeight();
    int w = min ? block.getSize().w : getTerminalWidth();
    // The row count comes from FeatureHelper.max of the visible connection count and the output
    // count, and height fits those rows plus two spacings; for 3 rows that is 5 * 12 = 60, which
    // replaces the minimum 24.
    int blockRows = FeatureHelper.max(block.getMaxVisibleConnections(), block.getConnsOut().size());
    int rowsHeight = (blockRows + 2) * getTerminalSpacing();
    if (rowsHeight > h) {
      h = rowsHeight;
    }
    if (!min) {
      if (mediumFont == null) {
        mediumFont = getMediumFont();
      }
      if (smallFont == null) {
        smallFont = getSmallFont();
      }
      final DtSize r = measureText(ModelUtils.getDecoratedName(block), mediumFont);
      // Example: a name measuring 50 needs 62, so the width grows from 36 to 62.
      int neededWidth = r.w + getTerminalSpacing();
      if (neededWidth > w) {
        w = neededWidth;
      }
      // Each row needs room for the input label plus 7 and the output label plus 7 if it stands
      // alone or plus 2 beside an input; input 20 and output 30 need 27 + 32 = 59. Hidden points
      // add nothing.
      for (int i = 0; i < blockRows; i++) {
        neededWidth = 0;
        if (block.getConnsIn().size() > i) {
          ConnPointIn ci = (ConnPointIn) block.getConnsIn().get(i);
          if (!ci.isHidden()) {
            DtSize r2 = measureText(ModelUtils.getDisplayName(ci), smallFont);
            if (r2.w > 0) {
              neededWidth += (r2.w + 7);
            }
          }
        }
        if (block.getConnsOut().size() > i) {
          ConnPointOut co = (ConnPointOut) block.getConnsOut().get(i);
          if (!co.isHidden()) {
            DtSize r2 = measureText(ModelUtils.getDisplayName(co), smallFont);
            if (r2.w > 0) {
              neededWidth = (neededWidth == 0) ? (neededWidth + (r2.w + 7)) : (neededWidth + r2.w + 2);
            }
          }
        }
        if (neededWidth > w) {
          w = neededWidth;
        }
      }
      // Two spacings (24) are added after the widest row, but only when min is false.
      w += 2 * getTerminalSpacing();
    }
    return new DtSize(w, h);
  }

  public static int getTerminalWidth()
  {
    // Sizes derive from the 12 pixel terminal spacing: terminal width 36, row height 24.
    return 3 * getTerminalSpacing();
  }

  public static int getCanvasWidth()
  {
    return 780;
  }

  public static int getRowHeight()
  {
    return 2 * getTerminalSpacing();
  }

  /** pixels between terminals */
  private static int getTerminalSpacing()
  {
    return 12;
  }

  public static Shape findGnodeShape(PictogramElement pe, boolean allowAnchor)
  {
    // Diagrams and connections never belong to a node shape; anchors count only when allowAnchor
    // is set, and then the search goes on from their parent shape.
    if (pe == null || pe instanceof Diagram || pe instanceof Connection) {
      return null;
    } else if (pe instanceof Anchor) {
      return allowAnchor ? findGnodeShape(((Anchor) pe).getParent(), allowAnchor) : null;
    } else if (pe instanceof Shape) {
      Property gnodeIdProperty = Graphiti.getPeService().getProperty(pe, GNODE_ID_KEY);
      return (gnodeIdProperty != null) ? (Shape) pe : findGnodeShape(((Shape) pe).getContainer(), allowAnchor);
    } else {
      return null;
    }
  }

  /** find cp linked to this anchor if any */
  public static ConnPoint getConnPointOf(Anchor anchor)
  {
    if (anchor == null) {
      return null;
    }
    Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(anchor.getParent());
    // Rail terminals are not separate linked shapes, so for a rail the connection point is read
    // from the anchor's own link instead of its parent shape.
    if (bo instanceof Rail) {
      bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(anchor);
    }
    return (ConnPoint) (bo instanceof ConnPoint ? bo : null);
  }

  /** @return gnode associated with this Pe */
  public static Gnode getGnodeOf(PictogramElement pe, boolean allowAnchor)
  {
    Shape nodeShape = findGnodeShape(pe, allowAnchor);
    if (nodeShape == null) {
      return null;
    }
    // The business object of the marked node shape is cast to Gnode; null comes back when no
    // marked shape lies above pe.
    return (Gnode) Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(nodeShape);
  }

  /** @return label shape of this gnode container */
  public static Text getLabelText(Shape s)
  {
    // Expects the label as the first child of the shape's graphics algorithm; a shape without
    // children makes get(0) throw.
    return (Text) s.getGraphicsAlgorithm().getGraphicsAlgorithmChildren().get(0);
  }

  /** layout this pictogram element */
  public void relayout(PictogramElement pe)
  {
    final LayoutContext lc = new LayoutContext(pe);
    featureProvider.layoutIfPossible(lc);
  }

  /** update this pictogram element tree */
  public void update(PictogramElement pe)
  {
    final UpdateContext ctx = new UpdateContext(pe);
    featureProvider.updateIfPossible(ctx);
  }

  public static boolean refreshRails(Pou pou)
  {
    // With layout and force both false the feature provider is never used, which is why this
    // static helper can pass null.
    return new LadderDiagramUtil(null).refreshRailsAndLayout(pou, false, false);
  }

  public boolean refreshRailsAndLayout(Pou pou, boolean layout, boolean force)
  {
    boolean updated = ModelUtils.updateRailsSizePos(pou);
    // Relayout runs when forced, or when the rails changed and layout was asked for; it needs both
    // rails, at index 0 and 1, to have pictograms.
    if (force || updated && layout) {
      Rail[] rails = ModelUtils.getRails(pou);
      PictogramElement pe = featureProvider.getPictogramElementForBusinessObject(rails[0]);
      relayout(pe);
      pe = featureProvider.getPictogramElementForBusinessObject(rails[1]);
      relayout(pe);
    }
    return updated;
  }

  /** @return label text of block shape */
  public static String getBlockLabel(Block block)
  {
    if (!StringUtil.isEmpty(block.getVarName())) {
      return MessageFormat.format("{0}: {1}", block.getVarName(), block.getName());
    } else {
      return block.getName();
    }
  }

  public static void moveToBack(Shape shape, Diagram diagram)
  {
    // Index 0 of the diagram's children is drawn first, so moving the shape there puts it behind
    // the others.
    diagram.getChildren().move(0, shape);
  }

  public static void resyncBendpoints(Diagram diagram)
  {
    try {
      // Copies each free form connection's bendpoints back into its link by index, overwriting
      // existing entries, so the model list must be at least as long; any exception, such as a
      // shorter list or a non-link business object, is logged rather than thrown.
      for (PictogramLink pl : diagram.getPictogramLinks()) {
        if (pl.getPictogramElement() instanceof FreeFormConnection) {
          FreeFormConnection pe = (FreeFormConnection) pl.getPictogramElement();
          Link link = (Link) pl.getBusinessObjects().get(0);
          int inx = -1;
          for (Point bp : pe.getBendpoints()) {
            ++inx;
            link.getBendPoints().set(inx, new DtPosition(bp.getX(), bp.getY()));
          }
        }
      }
    } catch (Exception e) {
      Logger.logError("resync bendpoints failed", e);
    }
  }

  public static int getNodeWidthValue()
  {
    return NODE_WIDTH;
  }

  public static int getPouWidthValue()
  {
    return POU_WIDTH;
  }

  public static int getPouHeightValue()
  {
    return POU_HEIGHT;
  }

  public static String debugInfoPe(PictogramElement pe)
  {
    return GebGraphitiHelper.debugInfoPe(pe);
  }

  public static String debugInfoGa(GraphicsAlgorithm ga)
  {
    return GebGraphitiHelper.debugInfoGa(ga);
  }

}
