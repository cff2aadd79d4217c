package app.resources;

// The app's navigation graph.
public abstract class NavigationIds {
    public static final int main_navigation = com.elnerel.mission.R.navigation.main_navigation;
}
