package com.garrezo.graphiti.features;

/**
 * Used to record the result of determining whether a node needs update or not.
 *
 * `COILCONTACT_CHANGED` is necessary since there is another Text element: the one denoting the coil ctype.
 *
 */
enum UpdateState {
    GNODE_CHANGED_NAME, // the decorated name
    COILCONTACT_CHANGED,    // the name or type of a coil-contact node
    BLOCK_LEGEND_CHANGED,   // the optional display label of a block.
    ANNOTATION_CHANGED,    // the content text of an annnotation
    NOTHING,    // no need to update it.
}
