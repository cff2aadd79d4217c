// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): the fragment holding a map's view; a map asked for before the view exists is handed over once it does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        for (OnMapReadyCallback callback : waiting) {
            mapView.getMapAsync(callback);
        }
        waiting.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null) {
            waiting.add(callback);
        } else {
            mapView.getMapAsync(callback);
        }
    }
}
