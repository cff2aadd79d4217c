package app.resources;

// The navigation targets that app.nav.NavAnimations pops up to: the root graph.
public abstract class DestinationIds {
    public static final int clearBackStackTarget = com.elnerel.mission.R.id.main_nav_graph;
    public static final int popUpToTarget = com.elnerel.mission.R.id.main_nav_graph;
}
