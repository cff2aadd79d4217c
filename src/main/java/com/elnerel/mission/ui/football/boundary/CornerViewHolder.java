/*
 * Provides the two row holders of the corner list. ActionCornerViewHolder fills in a numbered
 * title plus an icon and label chosen by the corner's mode, and wires its button and subtitle to
 * acquire and skip callbacks. MapCornerViewHolder hosts a map and draws one marker at the corner's
 * location once both the map and a location are present. It shows either an unsaved state with a
 * save button or a waiting state with the minutes left and a cancel header. The map arrives
 * asynchronously, so the marker is redrawn from both bind and onMapReady, and whichever runs last
 * draws it.
 */
package com.elnerel.mission.ui.football.boundary;

import boundary.CornerItem;
import app.binding.ListItemBinding;
import app.binding.MapScreenBinding;
import app.mower2.Location2;
import app.resources.DrawableIds;
import app.resources.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.time.Instant;

/**
 * The class is sealed and its constructor is private, so the two nested classes are its only
 * subclasses, and CornerListAdapter handles exactly these two.
 */
public abstract sealed class CornerViewHolder extends RecyclerView.ViewHolder {
    private CornerViewHolder(final @NonNull View root) {
        super(root);
    }

    public static final class ActionCornerViewHolder extends CornerViewHolder {
        private final Context context;
        private final ListItemBinding binding;

        public ActionCornerViewHolder(final Context context, final ListItemBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(final CornerItem corner, final Function0<Unit> onAcquire, final Function0<Unit> onSkip) {
            // The index is shown 1-based, so index 0 reads as corner 1.
            binding.includedBinding.textView.setText(context.getString(StringRes.corner_title, corner.getIndex() + 1));

            // Both switches are expressions without a default, so they must cover every mode
            // constant: a new mode fails to compile until a case is added, and a null mode throws
            // NullPointerException.
            final int iconResource = switch (corner.getMode()) {
                case DRIVE -> DrawableIds.ic_corner_drive;
                case CARRY -> DrawableIds.ic_corner_carry;
            };

            final String titleText = switch (corner.getMode()) {
                case DRIVE -> context.getString(StringRes.corner_drive_title);
                case CARRY -> context.getString(StringRes.corner_carry_title);
            };

            binding.titleText.setText(titleText);
            binding.iconImage.setImageResource(iconResource);

            binding.actionButton.setOnClickListener((final @NonNull View view) -> {
                onAcquire.invoke();
            });

            // Skip is triggered by tapping the subtitle text, not a separate button.
            binding.subtitleText.setOnClickListener((final @NonNull View view) -> {
                onSkip.invoke();
            });
        }
    }

    public static final class MapCornerViewHolder extends CornerViewHolder
            implements OnMapReadyCallback {

        private final Context context;
        private final MapScreenBinding binding;
        /**
         * Null until onMapReady delivers the map.
         */
        private GoogleMap map;
        /**
         * Location of the most recently bound corner, kept so that onMapReady can draw it if the
         * map arrives after bind.
         */
        private Location2 corner;

        public MapCornerViewHolder(final Context context, final MapScreenBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;

            // MapView needs its lifecycle calls forwarded; here onCreate with no saved state and
            // onResume run once, at construction, before the map is requested.
            this.binding.mapView.onCreate(null);
            this.binding.mapView.onResume();
            this.binding.mapView.getMapAsync(this);
        }

        /**
         * Returns without drawing until both the map and a location exist; because bind and
         * onMapReady both call it, the marker appears regardless of which finishes first.
         */
        private void refreshMarker() {
            if (this.map == null) {
                return;
            }

            final Location2 loc = this.corner;
            if (loc == null) {
                return;
            }

            // The holder is reused across corners, so the previous corner's marker is cleared
            // before the new one is added.
            this.map.clear();

            final LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

            // The anchor (0, 1) places the icon's bottom-left corner on the location.
            this.map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_corner_marker))
                    .anchor(0f, 1f));

            // The camera jumps to the marker without animation.
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f));
        }

        private static void invokeStorageAction(Function0<Unit> callable, View view) {
            callable.invoke();
        }

        private static void invokeCancelAction(Function0<Unit> callable, View view) {
            callable.invoke();
        }

        private static void ignoreMapClick(@NonNull LatLng latLng) {
        }

        public void bind(final CornerItem corner, final Function0<Unit> onSave, final Function0<Unit> onCancel) {
            binding.includedBinding.textView.setText(context.getString(StringRes.corner_title, corner.getIndex() + 1));
            // The location is stored before refreshMarker, so a map that is already ready draws it
            // at once.
            this.corner = corner.getLocation();
            refreshMarker();

            final Instant trainedAt = corner.getTrainedAt();

            // A missing trainedAt means the corner is not saved yet: only the save button is
            // offered.
            if (trainedAt == null) {
                binding.titleText.setText(context.getString(StringRes.corner_not_saved));
                binding.progressBar.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.actionButton.setOnClickListener((final View view) -> invokeStorageAction(onSave, view));
                binding.headerLayout.setVisibility(View.GONE);
            }

            else {
                // The seconds until trainedAt are divided by 60 and rounded up to whole minutes:
                // 90 s ahead gives 1.5, which becomes 2, while 30 s past gives -0.5, which becomes
                // 0 and takes the finished branch.
                final int remainingSeconds = (int) Math.ceil(
                        (trainedAt.getEpochSecond() - Instant.now().getEpochSecond()) / 60d
                );

                // The text is computed only when the row is bound, so it does not count down until
                // the row is bound again.
                if (remainingSeconds > 0) {
                    // Every occurrence of the placeholder token in the wait message is replaced
                    // with the count plus the minutes string, for example "2" followed by that
                    // word.
                    final String waitText = remainingSeconds + " " + context.getString(StringRes.minutes);
                    final String waitVariable = context.getString(StringRes.wait_placeholder);
                    binding.titleText.setText(context.getString(StringRes.corner_wait_message).replace(waitVariable, waitText));
                }else {
                    binding.titleText.setText(context.getString(StringRes.corner_wait_finished));
                }

                // Both waiting states show the progress bar and the cancel header and hide the
                // save button.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setOnClickListener((final View view) -> invokeCancelAction(onCancel, view));
            }
        }

        @Override
        public void onMapReady(@NonNull GoogleMap map) {
            final UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            map.setOnMapClickListener((final @NonNull LatLng latLng) -> ignoreMapClick(latLng));

            this.map = map;
            refreshMarker();
        }
    }
}
