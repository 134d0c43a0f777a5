// Stand-in for Baidu's map layer: the common type of the layers that MapView.getOverlays() holds.
package com.baidu.mapapi.map;

public class Overlay {
}
