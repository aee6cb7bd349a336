/*
 * A subclass of RouteFragment that adds nothing and inherits all of its behaviour.
 */
package com.evvavio.views;

public class RoutePlanFragment extends RouteFragment {
}
