/*
 * Static 2D geometry helpers. One finds a point at signed distance s along the line through two
 * points, one gives the angle from one point to another in degrees, and one gives the distance
 * between two points.
 */
package ralvavio.pririvia.commons;

public class MyUntil {

	//dua ra toa do x, y khi biet toa do cua 2 diem tren duong thang va khoang cach S
	public static float[] ToaDoMotDiemTrenDuongThang(float x1, float y1, float x2, float y2, float s){
		float a = 0, b1 = 0, c1 = s, c = 0;
		float a1 = 0, b2 = 0;
		float[] newXY = new float[2];
		
		if(y1!=y2){
			// The lower point is made the first one; c1 is then turned into a signed offset from
			// the new second point, and an offset of exactly the line length returns that point at
			// once.
			if(y2<y1){
				float xtam = x1;
				float ytam = y1;
				x1 = x2;
				y1 = y2;
				x2 = xtam;
				y2 = ytam;
				//neu tu nguoc lai huong
				float ab = KhoanCachTuADenB(x1, y1, x2, y2);
				if(s<0){
					c1 = -(-1*s+ab);
				}else if(ab-s>0){
					c1 = -(ab-s);
				}else if(ab-s<0){
					c1 = (s-ab);
				}else{
					newXY[0] = x2;
					newXY[1] = y2;
					return newXY;
				}
			}
			
			if(s<0){
				c1 *= -1;
				if(x1==x2){
					newXY[0] = x1;
					newXY[1] = y2 - s;
				}else{
					if(x1>x2){
						//ab bang
						a = x1 - x2;
						b1 = y2 - y1;
						c = (float)Math.sqrt(a*a+b1*b1);
						
						a1 = c1*a/c;
						b2 = c1*b1/c;
						
						newXY[0] = x2 + a1;
						newXY[1] = y2 - b2;
						
					}else{
						//ab bang
						a = x2 - x1;
						b1 = y2 - y1;
						c = (float)Math.sqrt(a*a+b1*b1);
						
						a1 = c1*a/c;
						b2 = c1*b1/c;
						
						newXY[0] = x2 - a1;
						newXY[1] = y2 - b2;
					}
				}
			}else{
				if(x1==x2){
					newXY[0] = x1;
					newXY[1] = y2 - s;
				}else{
					if(x1>x2){
						//ab bang
						a = x1 - x2;
						b1 = y2 - y1;
						c = (float)Math.sqrt(a*a+b1*b1);
						
						a1 = c1*a/c;
						b2 = c1*b1/c;
						
						newXY[0] = x2 - a1;
						newXY[1] = y2 + b2;
						
					}else{
						//ab bang
						a = x2 - x1;
						b1 = y2 - y1;
						c = (float)Math.sqrt(a*a+b1*b1);
						
						// c1 is split along the unit direction: (0,0),(3,4) with s=5 gives c=5,
						// a1=3, b2=4 and the point (6,8), 5 units past (3,4).
						a1 = c1*a/c;
						b2 = c1*b1/c;
						
						newXY[0] = x2 + a1;
						newXY[1] = y2 + b2;
					}
				}
			}
		}else{
			// A horizontal line gives the point c1 to the right of x2 at the same y: (0,5),(10,5)
			// with s=3 gives (13,5).
			newXY[1] = y1;
			newXY[0] = x2 + c1;
		}
		
		return newXY;
	}
	
	public static float AngleToPoint(float x1, float y1, float x2, float y2)
	{
		float degree = 0;
		try{
			// atan2 gets dx and the negated dy, and 180 is added, so (0,0) to (0,1) gives
			// 180+180=360 and (0,0) to (1,0) gives 90+180=270.
			degree = (float)(Math.atan2(x2-x1, -(y2-y1)) * 180 / Math.PI + 180);
		}catch (Exception e) {
			degree = 0;
		}
		return degree;
	}
	
	public static float KhoanCachTuADenB(float x1, float y1, float x2, float y2){
		// The squared distance, e.g. 9+16=25 for (0,0) to (3,4), whose root is 5.
		float c = (x2-x1)*(x2-x1) + (y2-y1)*(y2-y1);
		float s = 0;
		try{
			s = (float)Math.sqrt(c);
		}catch (Exception e) {
			s = 0;
		}
		return s;
	}
	
}
