/*
 * A subclass of PoiDetailBaseFragment that adds nothing and inherits all of its behaviour.
 */
package com.evvavio.views;

public class PoiDetailFragment extends PoiDetailBaseFragment {
}
