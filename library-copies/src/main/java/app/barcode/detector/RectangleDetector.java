/*
 * Finds the four corners of a dark region in a BitGrid. A box starts around a seed point, and
 * findCorners pushes each side outward until that side has crossed black and rests on an all-white
 * line. It repeats the right, bottom, left, top pass until a pass meets no black, then walks
 * diagonal segments inward from each box corner to the first black pixel. isBlackInRange tests one
 * side line and getBlackPointOnSegment samples one diagonal. Any failure, including the box
 * reaching the image edge, throws NotFoundException.
 */
package app.barcode.detector;

import app.barcode.common.BitGrid;
import app.barcode.geometry.BarcodePoint;
import app.util.MathUtil;

import com.google.zxing.NotFoundException;

/** Grows a rectangle from a starting square until its borders are white, then finds its corners. */
public final class RectangleDetector {
   /**
    * Starting box edges in inclusive pixel coordinates; findCorners works on local copies, so
    * these never change and repeated calls begin from the same box.
    */
   public final int bottom;
   public final int height;
   public final BitGrid image;
   public final int left;
   public final int right;
   public final int top;
   public final int width;

   /**
    * Centres the box on (x, y) using halfSize = initSize / 2. With initSize 10 at (50, 40) this
    * gives left 45, right 55, top 35, bottom 45, and initSize 11 gives the same box. The box must
    * lie fully inside the image, or the constructor throws.
    */
   public RectangleDetector(BitGrid image, int initSize, int x, int y) throws NotFoundException {
      this.image = image;
      this.height = image.height;
      this.width = image.width;
      int halfSize = initSize / 2;
      this.left = x - halfSize;
      this.right = x + halfSize;
      this.top = y - halfSize;
      this.bottom = y + halfSize;
      if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
         throw NotFoundException.INSTANCE;
      }
   }

   public RectangleDetector(BitGrid image) throws NotFoundException {
      // Uses a size-10 box at the image centre, so an image narrower or shorter than 11 pixels
      // makes this throw: with width 10 the centre is 5 and right becomes 10, which is not below
      // the width.
      this(image, 10, image.width / 2, image.height / 2);
   }

   /**
    * Stops at the first black pixel in the inclusive range from..to. When horizontal, the line is
    * row fixed and position is x; otherwise it is column fixed and position is y. An empty range
    * (from > to) returns false.
    */
   public final boolean isBlackInRange(int from, int to, int fixed, boolean horizontal) {
      BitGrid grid = this.image;
      if (horizontal) {
         for (int position = from; position <= to; position++) {
            if (grid.get(position, fixed)) {
               return true;
            }
         }
      } else {
         for (int position = from; position <= to; position++) {
            if (grid.get(fixed, position)) {
               return true;
            }
         }
      }
      return false;
   }

   public final BarcodePoint[] findCorners() throws NotFoundException {
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      boolean blackFoundOnRight = false;
      boolean blackFoundOnBottom = false;
      boolean blackFoundOnLeft = false;
      boolean blackFoundOnTop = false;
      boolean blackPointFoundOnBorder = true;
      boolean sizeExceeded = false;

      // A side that grows changes the span the other sides scan, so passes repeat until a whole
      // pass moves no side because of black.
      while (blackPointFoundOnBorder) {
         blackPointFoundOnBorder = false;

         boolean rightBorderNotWhite = true;
         // Until this side first meets black it keeps stepping out even over white columns, and
         // after that it steps only while its column holds black. Example: with column 55 white,
         // 56 and 57 black and 58 white, right moves from 55 to 58.
         while ((rightBorderNotWhite || !blackFoundOnRight) && right < this.width) {
            rightBorderNotWhite = this.isBlackInRange(top, bottom, right, false);
            if (rightBorderNotWhite) {
               ++right;
               blackFoundOnRight = true;
               blackPointFoundOnBorder = true;
            } else if (!blackFoundOnRight) {
               ++right;
            }
         }

         // Reaching the image edge means the region is not enclosed by white, so the search fails
         // after the loop.
         if (right >= this.width) {
            sizeExceeded = true;
            break;
         }

         boolean bottomBorderNotWhite = true;
         while ((bottomBorderNotWhite || !blackFoundOnBottom) && bottom < this.height) {
            bottomBorderNotWhite = this.isBlackInRange(left, right, bottom, true);
            if (bottomBorderNotWhite) {
               ++bottom;
               blackFoundOnBottom = true;
               blackPointFoundOnBorder = true;
            } else if (!blackFoundOnBottom) {
               ++bottom;
            }
         }

         if (bottom >= this.height) {
            sizeExceeded = true;
            break;
         }

         boolean leftBorderNotWhite = true;
         while ((leftBorderNotWhite || !blackFoundOnLeft) && left >= 0) {
            leftBorderNotWhite = this.isBlackInRange(top, bottom, left, false);
            if (leftBorderNotWhite) {
               --left;
               blackFoundOnLeft = true;
               blackPointFoundOnBorder = true;
            } else if (!blackFoundOnLeft) {
               --left;
            }
         }

         if (left < 0) {
            sizeExceeded = true;
            break;
         }

         boolean topBorderNotWhite = true;
         while ((topBorderNotWhite || !blackFoundOnTop) && top >= 0) {
            topBorderNotWhite = this.isBlackInRange(left, right, top, true);
            if (topBorderNotWhite) {
               --top;
               blackFoundOnTop = true;
               blackPointFoundOnBorder = true;
            } else if (!blackFoundOnTop) {
               --top;
            }
         }

         if (top < 0) {
            sizeExceeded = true;
            break;
         }
      }

      if (sizeExceeded) {
         throw NotFoundException.INSTANCE;
      } else {
         // The box width, not its height, caps the diagonal step for all four corners.
         int maxSize = right - left;

         BarcodePoint bottomLeft = null;
         // Each step moves a 45-degree segment away from the corner (left, bottom): step 1 joins
         // (left, bottom-1) to (left+1, bottom), and step 2 joins (left, bottom-2) to (left+2,
         // bottom). The first black pixel on the nearest such segment becomes the corner.
         for (int step = 1; bottomLeft == null && step < maxSize; ++step) {
            bottomLeft = this.getBlackPointOnSegment((float)left, (float)(bottom - step), (float)(left + step), (float)bottom);
         }

         if (bottomLeft == null) {
            throw NotFoundException.INSTANCE;
         } else {
            BarcodePoint topLeft = null;
            for (int step = 1; topLeft == null && step < maxSize; ++step) {
               topLeft = this.getBlackPointOnSegment((float)left, (float)(top + step), (float)(left + step), (float)top);
            }

            if (topLeft == null) {
               throw NotFoundException.INSTANCE;
            } else {
               BarcodePoint topRight = null;
               for (int step = 1; topRight == null && step < maxSize; ++step) {
                  topRight = this.getBlackPointOnSegment((float)right, (float)(top + step), (float)(right - step), (float)top);
               }

               if (topRight == null) {
                  throw NotFoundException.INSTANCE;
               } else {
                  BarcodePoint bottomRight = null;
                  for (int step = 1; bottomRight == null && step < maxSize; ++step) {
                     bottomRight = this.getBlackPointOnSegment((float)right, (float)(bottom - step), (float)(right - step), (float)bottom);
                  }

                  if (bottomRight == null) {
                     throw NotFoundException.INSTANCE;
                  } else {
                     float bottomRightX = bottomRight.x;
                     float bottomLeftX = bottomLeft.x;
                     float topRightX = topRight.x;
                     float topLeftX = topLeft.x;
                     float bottomRightY = bottomRight.y;
                     float bottomLeftY = bottomLeft.y;
                     float topRightY = topRight.y;
                     float topLeftY = topLeft.y;
                     BarcodePoint[] corners;
                     // Move each corner one pixel inwards, depending on which way the rectangle leans
                     if (bottomRightX < (float)this.width / 2.0F) {
                        // The array order is top-left, bottom-left, top-right, bottom-right. The
                        // branch depends only on whether the bottom-right x is left of the image
                        // centre: with width 100, an x of 30 takes this branch, and a top-left
                        // point of (10, 10) becomes (9, 11).
                        corners = new BarcodePoint[]{new BarcodePoint(topLeftX - 1.0F, topLeftY + 1.0F), new BarcodePoint(bottomLeftX + 1.0F, bottomLeftY + 1.0F), new BarcodePoint(topRightX - 1.0F, topRightY - 1.0F), new BarcodePoint(bottomRightX + 1.0F, bottomRightY - 1.0F)};
                     } else {
                        corners = new BarcodePoint[]{new BarcodePoint(topLeftX + 1.0F, topLeftY + 1.0F), new BarcodePoint(bottomLeftX + 1.0F, bottomLeftY - 1.0F), new BarcodePoint(topRightX - 1.0F, topRightY + 1.0F), new BarcodePoint(bottomRightX - 1.0F, bottomRightY - 1.0F)};
                     }

                     return corners;
                  }
               }
            }
         }
      }
   }

   /**
    * Takes round(length) evenly spaced samples, starting at the start point and stopping one step
    * short of the end, and returns the first black one with rounded integer coordinates, or null.
    * From (10, 13) to (13, 10) the length is about 4.24, so with 4 samples each step adds 0.75 to
    * x and subtracts 0.75 from y. A zero-length segment samples nothing and returns null.
    */
   public final BarcodePoint getBlackPointOnSegment(float startX, float startY, float endX, float endY) {
      double deltaX = startX - endX;
      double deltaY = startY - endY;
      int distance = MathUtil.round((float)Math.sqrt(deltaY * deltaY + deltaX * deltaX));
      float stepX = (endX - startX) / (float)distance;
      float stepY = (endY - startY) / (float)distance;

      for(int step = 0; step < distance; ++step) {
         float position = (float)step;
         int x = MathUtil.round(position * stepX + startX);
         int y = MathUtil.round(position * stepY + startY);
         if (this.image.get(x, y)) {
            return new BarcodePoint(x, y);
         }
      }

      return null;
   }
}
