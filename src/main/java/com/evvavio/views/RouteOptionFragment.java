/*
 * A subclass of RouteOptionBaseFragment that adds nothing and inherits all of its behaviour.
 */
package com.evvavio.views;

public class RouteOptionFragment extends RouteOptionBaseFragment {
}
