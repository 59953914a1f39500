// Stand-in for the Baidu map SDK's MKWalkingRouteResult. The search stand-in finds nothing, so none is ever filled.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
