package com.evvavio.views;

/**
 * A map page that adds nothing to BaseMapFragment; its factory creates it with the command's args.
 */
public class RouteDetailFragment extends BaseMapFragment {
}
