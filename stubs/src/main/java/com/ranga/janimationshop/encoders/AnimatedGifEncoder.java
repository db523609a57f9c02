package com.ranga.janimationshop.encoders;

/**
 * Stand-in for the animated GIF encoder the Animator was written against, which no registry
 * serves. The encoder of com.madgag:animated-gif-lib has the same members and does the work.
 */
public class AnimatedGifEncoder extends com.madgag.gif.fmsware.AnimatedGifEncoder {
}
