/*
 * Static spherical-geometry helpers that work in radians: haversine terms for distances, Mercator
 * conversions, and wrapping and clamping of angles.
 */
package app.cart.data;

class GeoMath {

  /**
   * Mean Earth radius in metres; multiply a central angle by it to get a distance.
   */
  static final double earthRadius = 6371009;

  /**
   * Inverse of hav for h in [0, 1], e.g. h = 0.5 gives 2*asin(sqrt 0.5) = pi/2.
   */
  static double inverseHav(double h) {
    return 2 * Math.asin(Math.sqrt(h));
  }

  static double hav(double x) {
    double sinHalf = Math.sin(x * 0.5);
    return sinHalf * sinHalf;
  }

  /**
   * The result is hav of the central angle between two points; inverseHav of it times earthRadius
   * gives the distance.
   */
  static double haversine(double lat1, double lat2, double dLng) {
    return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
  }

  /**
   * For s = sin(a) with cos(a) >= 0, this returns (1 - cos a)/2 without subtracting nearly equal
   * numbers, e.g. s = 1 gives 0.5.
   */
  static double tanHalfSquared(double s) {
    double x = s * s;
    return 0.5 * x / (1 + Math.sqrt(1 - x));
  }

  static double mercatorLatitude(double mercator) {
    return 2 * Math.atan(Math.exp(mercator)) - 0.5 * Math.PI;
  }

  /**
   * mercatorLatitude undoes this, e.g. lat 0 maps to log(tan(pi/4)) = 0.
   */
  static double mercatorY(double lat) {
    return Math.log(Math.tan(0.25 * Math.PI + 0.5 * lat));
  }

  /**
   * For x = hav(a) with a in [0, pi], this equals 2*sin(a/2)*cos(a/2) = sin(a).
   */
  static double sqrtProduct(double x) {
    return 2 * Math.sqrt(x * (1 - x));
  }

  /**
   * For x = hav(a) and y = hav(b), this expands to sin(a)cos(b) + cos(a)sin(b), which is sin(a+b).
   */
  static double sqrtCrossTerm(double x, double y) {
    double sqrsq = Math.sqrt((1 - x) * x);
    double rssr = Math.sqrt((1 - y) * y);
    return 2 * (sqrsq + rssr - 2 * (sqrsq * y + rssr * x));
  }

  /**
   * e.g. angle 190 in [-180, 180) becomes floorMod(370, 360) - 180 = -170.
   */
  static double wrapAngle(double angle, double start, double stop) {
    if (angle >= start && angle < stop) {
      return angle;
    }

    double stride = stop - start;

    return floorMod(angle - start, stride) + start;
  }

  static double clamp(double x, double min, double max) {
    if (x < min) {
      return min;
    } else if (x > max) {
      return max;
    }
    return x;
  }

  /**
   * The result stays in [0, n) for positive n even when x is negative, e.g. floorMod(-30, 360) =
   * 330.
   */
  static double floorMod(double x, double n) {
    return ((x % n) + n) % n;
  }

}
