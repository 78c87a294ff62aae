package mapobjects

import com.google.android.gms.maps.GoogleMap

/** Holds the map the GPS tracking screen draws on. */
class MapController(val map: GoogleMap)
