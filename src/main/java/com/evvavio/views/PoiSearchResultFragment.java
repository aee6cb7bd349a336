/*
 * A subclass of PoiFragment that adds nothing and inherits all of its behaviour.
 */
package com.evvavio.views;

public class PoiSearchResultFragment extends PoiFragment {
}
