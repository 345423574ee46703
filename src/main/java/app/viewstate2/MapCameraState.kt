package app.viewstate2

import com.google.android.gms.maps.model.LatLngBounds

/** Where the map's camera should go: bounds framing the locations it shows. */
data class MapCameraState(val locationBounds: LatLngBounds)
