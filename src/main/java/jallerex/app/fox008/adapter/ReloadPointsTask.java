package jallerex.app.fox008.adapter;

/**
 * Loads the point maps into the home and guest web views.
 */
class ReloadPointsTask implements Runnable
{
    final AnalysisZBAdapter outer;

    ReloadPointsTask(AnalysisZBAdapter outer)
    {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Both views get the same point map; the boolean selects the home (true) or guest (false)
        // side.
        outer.bridge.loadPointMap(this.outer.zhanbao.getPp_point(), true, outer.homeWebView);
        outer.bridge.loadPointMap(this.outer.zhanbao.getPp_point(), false, outer.guestWebView);
    }
}
