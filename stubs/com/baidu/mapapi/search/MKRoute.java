// Stand-in for one Baidu route, the data of RouteOverlay (the app never names this type).
package com.baidu.mapapi.search;

public class MKRoute {
}
