/*
 * Builds chart series from per-company odds history. setVal finds each chosen id in the odds list
 * to get its color and name, reads at most twenty detail rows, parses one value column picked by
 * the tab's selectedIndex and a time through ScoreParser, and stores the points, latest first, in
 * a map keyed by name. It also keeps the smallest and largest value and time over all series, so
 * the series can share one scale. Callers read these through the getters after setVal.
 */
package jallerex.app.fox008.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jallerex.app.fox008.activity.analysis.AnalysisPLView;
import jallerex.app.fox008.util.ScoreParser;

public class OPChart {

    /**
     * Hex RGB strings without a leading '#', picked by a company's row position in the odds list.
     */
    static final String[] colors = {"7179cb", "4dceff", "79c850", "ffb65d", "fc694b", "9a9792", "646464", "9ad4ff", "fe92cd", "b2804d",
            "a87acf", "337af6", "32a38a", "f2c900", "f13f6f", "fd9dc6", "32a38a", "a87acf", "e7a593", "b2a188" };
    HashMap<String, PointModel> point;
    double maxVal, minVal, maxTime, minTime;

    class PointModel {
        class Point {
            double num, time;

            public double getMun() {
                return num;
            }

            public void setMun(double mun) {
                this.num = mun;
            }

            public double getTime() {
                return time;
            }

            public void setTime(double time) {
                this.time = time;
            }
        }

        ArrayList<Point> point = new ArrayList<Point>();
        String color;
        double maxTime;
    }

    public void setVal(ArrayList<String> choseComp, AnalysisPLView.TabState tabState) {
        ArrayList<ArrayList<String>> list = tabState.analysisPL.getOddsList();
        HashMap<String, PointModel> pointMunTime = new HashMap<String, PointModel>();
        ArrayList<Double> val = new ArrayList<Double>();
        ArrayList<Double> time = new ArrayList<Double>();
        // An empty selection zeros the bounds and returns early, so the point map from an earlier
        // call is left in place.
        if (choseComp.isEmpty()) {
            maxVal = 0d;
            minVal = 0d;
            maxTime = 0d;
            minTime = 0d;
            return;
        }
        for (String id : choseComp) {
            PointModel pointModel = new PointModel();
            // Each chosen id needs an entry in getDetail(); otherwise data is null and the size()
            // call below throws.
            List<String[]> data = tabState.analysisPL.getDetail().get(id);
            int i = 0;
            String name = "";
            // i ends as the index of the matching row, or as list.size() when no row matches, in
            // which case name stays "".
            for (ArrayList<String> strings : list) {
                if (strings.get(0).equals(id)) {
                    name = strings.get(1);
                    break;
                }
                i++;
            }
            // Example: a match at row 3 gives "ffb65d"; any index from 20 up gives black.
            if (i >= colors.length) {
                pointModel.color = "000000";
            } else {
                pointModel.color = colors[i];
            }
            int g = 0;
            double maxT = 0;
            // at most the first 20 entries are drawn
            if (data.size() > 20) {
                data = data.subList(0, 20);
            }
            for (String[] m : data) {
                PointModel.Point p = pointModel.new Point();
                // d starts at 0.0, so a null column or a selectedIndex outside 0 to 2 gives 0;
                // tabs 0, 1 and 2 read columns 4, 5 and 6, and a non-numeric string makes
                // parseDouble throw.
                Double d =0.0;
                switch (tabState.selectedIndex) {
                    case 0:
                        if (m[4] == null)
                            p.setMun(0);
                        else {
                            d = Double.parseDouble(m[4]);
                        }
                        break;
                    case 1:
                        if (m[5] == null)
                            p.setMun(0);
                        else {
                            d = Double.parseDouble(m[5]);
                        }
                        break;
                    case 2:
                        if (m[6] == null)
                            p.setMun(0);
                        else {
                            d = Double.parseDouble(m[6]);
                        }
                        break;
                }
                p.setMun(d);
                Double t = ScoreParser.parseScore(m[8]);
                p.setTime(t);
                val.add(d);
                time.add(t);
                if (g == 0) {
                    maxT = p.getTime();
                }
                if(t>maxT){
                    maxT=t;
                }
                pointModel.point.add(p);
                g++;
            }
            pointModel.maxTime = maxT;
            PointComparator c = new PointComparator();
            // PointComparator sorts by ascending time and the reverse makes it descending; points
            // with equal times also end up in the reverse of their row order.
            Collections.sort(pointModel.point, c);
            Collections.reverse(pointModel.point);
            // Keyed by name, so two ids with the same name share one entry and the later one wins.
            pointMunTime.put(name, pointModel);
        }
        // If no chosen series has any rows, these lists are empty and Collections.max throws
        // NoSuchElementException.
        maxVal = Collections.max(val);
        minVal = Collections.min(val);
        maxTime = Collections.max(time);
        minTime = Collections.min(time);
        this.point = pointMunTime;
    }

    public class PointComparator implements Comparator<PointModel.Point> {

        @Override
        public int compare(PointModel.Point p1, PointModel.Point p2) {
            double c1 = p1.getTime();
            double c2 = p2.getTime();
            // BigDecimal(double) keeps the exact binary value, so ordinary numbers compare as
            // doubles do; a NaN time makes the constructor throw.
            return new BigDecimal(c1).compareTo(new BigDecimal(c2));
        }

    }

    public HashMap<String, PointModel> getPoint() {
        return point;
    }

    public void setPoint(HashMap<String, PointModel> point) {
        this.point = point;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(double maxVal) {
        this.maxVal = maxVal;
    }

    public double getMinVal() {
        return minVal;
    }

    public void setMinVal(double minVal) {
        this.minVal = minVal;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public double getMinTime() {
        return minTime;
    }

    public void setMinTime(double minTime) {
        this.minTime = minTime;
    }

    public static String[] getColors() {
        return colors;
    }

}
