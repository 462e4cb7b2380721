package jallerex.app.fox008;

import static jallerex.app.fox008.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallerex.app.fox008.ioEntity.IeyAdvertisementModel;
import jallerex.app.fox008.ioEntity.IeyAnalysisDetailModel;
import jallerex.app.fox008.ioEntity.IeyAnalysisListModel;
import jallerex.app.fox008.ioEntity.IeyCaiQiuModel;
import jallerex.app.fox008.ioEntity.IeyRecommendDetail;
import jallerex.app.fox008.ioEntity.IeyScoreModel;
import jallerex.app.fox008.ioEntity.game.IeyCaiQiuRankModel;
import jallerex.app.fox008.model.AnalysisDZ;
import jallerex.app.fox008.model.AnalysisHistoryModel;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.AnalysisPL;
import jallerex.app.fox008.model.AnalysisZB;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.ExchangeIntegralModel;
import jallerex.app.fox008.model.GuessIntegralModel;
import jallerex.app.fox008.model.HomeModel;
import jallerex.app.fox008.model.MessageContentModel;
import jallerex.app.fox008.model.NewsDetailModel;
import jallerex.app.fox008.model.PlayerInfoModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.model.RecommendYPSend;
import jallerex.app.fox008.model.RecommenderModel;
import jallerex.app.fox008.model.UpdateModel;
import jallerex.app.fox008.model.UserMessageNumModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.request.AdvertisementRequest;
import jallerex.app.fox008.request.AnalysisDetailRequest;
import jallerex.app.fox008.request.AnalysisDzRequest;
import jallerex.app.fox008.request.AnalysisHistoryRequest;
import jallerex.app.fox008.request.AnalysisListRequest;
import jallerex.app.fox008.request.AnalysisPlRequest;
import jallerex.app.fox008.request.AnalysisRequest;
import jallerex.app.fox008.request.CommentLikeRequest;
import jallerex.app.fox008.request.CommentListRequest;
import jallerex.app.fox008.request.CommentSaveRequest;
import jallerex.app.fox008.request.ExchangeIntegralRequest;
import jallerex.app.fox008.request.ExchangeRequest;
import jallerex.app.fox008.request.FundDetailRequest;
import jallerex.app.fox008.request.GuessIntegralRequest;
import jallerex.app.fox008.request.HomeRequest;
import jallerex.app.fox008.request.ImageUploadRequest;
import jallerex.app.fox008.request.LoginRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.MatchTypeRequest;
import jallerex.app.fox008.request.MessageContentRequest;
import jallerex.app.fox008.request.MessageNumRequest;
import jallerex.app.fox008.request.MobileBindRequest;
import jallerex.app.fox008.request.NewsDetailRequest;
import jallerex.app.fox008.request.PlayerInfoRequest;
import jallerex.app.fox008.request.RecommendDetailRequest;
import jallerex.app.fox008.request.RecommendListRequest;
import jallerex.app.fox008.request.RecommenderListRequest;
import jallerex.app.fox008.request.RewardApplyRequest;
import jallerex.app.fox008.request.ScoreRequest;
import jallerex.app.fox008.request.SubmitRecommendRequest;
import jallerex.app.fox008.request.UpdateRequest;
import jallerex.app.fox008.request.UserDataRequest;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.request.guess.GuessListRequest;
import jallerex.app.fox008.request.guess.GuessRankRequest;
import jallerex.app.fox008.request.guess.GuessSubmitRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.response.ResultCode;
import jallerex.app.fox008.util.JsonUtils;
import stubs.server.LotteryServer;

/** One test per request family, through the app's own request classes, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RequestFamiliesTest {
    private static int serial;

    @Before
    public void noSession() {
        server();
        HttpUtil.clearCookies();
    }

    /** Sends the request the way its callers do (start) and waits for the observer's answer. */
    static <T> ApiResponse<T> send(LotteryRequest<T> request, Runnable start) {
        Object[] box = new Object[1];
        request.setObserver((r, response) -> box[0] = response);
        start.run();
        waitFor("the answer", () -> box[0] != null);
        @SuppressWarnings("unchecked")
        ApiResponse<T> response = (ApiResponse<T>) box[0];
        return response;
    }

    static <T> ApiResponse<T> send(LotteryRequest<T> request) {
        return send(request, request::execute);
    }

    static <T> T ok(ApiResponse<T> response) {
        assertEquals(response.getMsg(), 0, response.getProcessId());
        assertTrue(response.isSuccess());
        return response.getData();
    }

    static UserModel currentUser() {
        UserRequest request = new UserRequest();
        String blob = ok(send(request, request::fetchUserInfo));
        return blob.isEmpty() ? null : request.parseUser(blob);
    }

    /** Registers (202) a new user with the captcha the server drew for this session; the server logs it in. */
    static String register() throws Exception {
        String name = "rf" + System.currentTimeMillis() % 100000000 + (serial++);
        HttpUtil.downloadBitmap(LotteryApplication.getResourceHelper().getLotteryUrl().replace("/index", "/kaptcha.jpg"));
        LoginRequest request = new LoginRequest();
        ok(send(request, () -> request.login(name, "secret1", server().lastCaptcha(), "test", null)));
        return name;
    }

    @Test
    public void userLoginFamily() throws Exception {
        // registration with a wrong captcha, then with the right one: the new user is logged in
        LoginRequest wrongCaptcha = new LoginRequest();
        assertEquals(5, send(wrongCaptcha, () -> wrongCaptcha.login("rfNobody1", "secret1", "xxxx", null, null)).getProcessId());
        String name = register();
        assertEquals(name, currentUser().getName());
        // logout (214) ends the session; 200 then has no user
        UserRequest logout = new UserRequest();
        ok(send(logout, logout::logout));
        assertEquals(null, currentUser());
        // a wrong password: processId 3 and a message, no session
        UserRequest bad = new UserRequest();
        ApiResponse<String> refused = send(bad, () -> bad.loginEncoded(name, "wrong"));
        assertEquals(3, refused.getProcessId());
        assertNotNull(refused.getMsg());
        assertEquals(null, currentUser());
        // the right password (201), and the QQ account of a seeded user (218)
        UserRequest login = new UserRequest();
        assertEquals(name, login.parseUser(ok(send(login, () -> login.loginEncoded(name, "secret1")))).getName());
        UserRequest qq = new UserRequest();
        assertEquals("fan2024", qq.parseUser(ok(send(qq, () -> qq.bindOpenId("QQOPENID1006")))).getName());
    }

    @Test
    public void homeAndNewsFamily() {
        HomeModel home = JsonUtils.fromJson(ok(send(new HomeRequest())), HomeModel.class);
        assertTrue(home.getSlideImg().length > 0 && home.getYpRecommend().length > 0);
        NewsDetailModel news = ok(send(new NewsDetailRequest(home.getSlideImg()[0].getId())));
        assertFalse(news.getTitle().isEmpty());
        UpdateModel update = ok(send(new UpdateRequest()));
        assertNotNull(update.getViewVersion());
        IeyAdvertisementModel ads = ok(send(new AdvertisementRequest()));
        assertTrue(ads.getResultList().length > 0);
        // an article that does not exist
        assertEquals(8, send(new NewsDetailRequest(-1)).getProcessId());
        // no server: the connection error code
        LotteryServer server = server();
        server.stop();
        try {
            ApiResponse<String> none = send(new HomeRequest());
            assertEquals(ResultCode.CONNECTION_ERROR.intValue(), none.getProcessId());
            assertFalse(none.isSuccess());
        } finally {
            try {
                server.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void tipsFamily() throws Exception {
        RecommendListRequest list = new RecommendListRequest();
        List<RecommendList> tips = ok(send(list, () -> list.load("", "8", 1))).getResult();
        assertFalse(tips.isEmpty());
        RecommendList free = null;
        for (RecommendList tip : tips) {
            if (tip.getQb() == 0 && free == null) {
                free = tip;
            }
        }
        IeyRecommendDetail detail = ok(send(new RecommendDetailRequest(free.getId())));
        assertEquals(free.getTi(), detail.getResult().getTi());
        // follow (212) a user (a new one: the seeded experts stay as they are), then his page (402) shows it
        register();
        long expert = currentUser().getuId();
        register();
        UserDataRequest follow = new UserDataRequest();
        ok(send(follow, () -> follow.load(expert, 0)));
        RecommenderListRequest page = new RecommenderListRequest(expert);
        RecommenderModel model = ok(send(page, () -> page.requestPage(1, 8)));
        assertTrue(model.isFollowed());
        assertEquals(expert, model.getUser().getId());
        // following twice is refused; a paid tip not bought asks for payment
        assertEquals(9, send(follow, () -> follow.load(expert, 0)).getProcessId());
        for (RecommendList tip : tips) {
            if (tip.getQb() > 0) {
                assertEquals(108, send(new RecommendDetailRequest(tip.getId())).getProcessId());
                break;
            }
        }
        // only an expert may post a tip (311)
        RecommendYPSend post = new RecommendYPSend();
        RecommendYPSend.BetItem item = post.new BetItem();
        item.setMatchId("" + detail.getResult().getB().get(0).getMk());
        post.setBetItem(item);
        post.setMaxMatch(item);
        post.setTitle("rf tip");
        post.setReason("rf reason");
        post.setRecommendType("PUTONG");
        assertEquals(9, send(new SubmitRecommendRequest(post)).getProcessId());
    }

    @Test
    public void analysisFamily() {
        AnalysisListRequest list = new AnalysisListRequest();
        IeyAnalysisListModel matches = ok(send(list, () -> list.loadByDate(null)));
        AnalysisListMatch match = matches.getResultList()[0];
        String key = match.getMk();
        String day = key.substring(0, 8);
        int line = Integer.parseInt(key.substring(8, 11));
        IeyAnalysisDetailModel detail = ok(send(new AnalysisDetailRequest(day, line)));
        assertEquals(key, detail.getResult().getMatchKey().replace("-", ""));
        AnalysisRequest zb = new AnalysisRequest();
        AnalysisZB stats = ok(send(zb, () -> zb.loadLine(day, line)));
        assertNotNull(stats.getHn());
        AnalysisDzRequest dz = new AnalysisDzRequest();
        AnalysisDZ h2h = ok(send(dz, () -> dz.load(day, line)));
        String player = h2h.getPitch().pp.keySet().iterator().next();
        PlayerInfoModel info = ok(send(new PlayerInfoRequest(day, "" + line, player)));
        assertTrue(info.getRatingList().length > 0);
        AnalysisPlRequest pl = new AnalysisPlRequest();
        AnalysisPL odds = ok(send(pl, () -> pl.load(key, 5)));
        assertFalse(odds.getOddsList().isEmpty());
        AnalysisHistoryRequest history = new AnalysisHistoryRequest();
        AnalysisHistoryModel past = ok(send(history, () -> history.load(key)));
        assertNotNull(past.getHome());
        // a match that does not exist
        assertEquals(8, send(new AnalysisDetailRequest(day, 999)).getProcessId());
    }

    @Test
    public void commentsFamily() throws Exception {
        AnalysisListRequest list = new AnalysisListRequest();
        AnalysisListMatch[] matches = ok(send(list, () -> list.loadByDate(null))).getResultList();
        String key = matches[matches.length - 1].getMk();
        CommentModel comment = new CommentModel();
        comment.setMatchKey(key.substring(0, 8) + "-" + key.substring(8));
        comment.setContent("rf comment");
        // a comment needs a login
        assertEquals(2, send(new CommentSaveRequest(comment)).getProcessId());
        register();
        File image = File.createTempFile("rfimg", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        String url = ok(send(new ImageUploadRequest(image.getPath())));
        comment.setImgLocation(url);
        ok(send(new CommentSaveRequest(comment)));
        CommentListRequest read = new CommentListRequest(comment.getMatchKey(), 1);
        CommentModel saved = ok(send(read, () -> read.loadPage(1))).getNewComments().get(0);
        assertEquals("rf comment", saved.getContent());
        assertEquals(url, saved.getImgLocation());
        // another user's like (803) counts once
        register();
        long liker = currentUser().getuId();
        ok(send(new CommentLikeRequest(saved.getId(), liker)));
        assertEquals(1, ok(send(read, () -> read.loadPage(1))).getNewComments().get(0).getAgreeCount());
        assertEquals(9, send(new CommentLikeRequest(saved.getId(), liker)).getProcessId());
        // an empty comment is refused
        comment.setContent("");
        comment.setImgLocation(null);
        assertEquals(1, send(new CommentSaveRequest(comment)).getProcessId());
    }

    @Test
    public void scoresFamily() {
        ScoreRequest scores = new ScoreRequest();
        IeyScoreModel model = ok(send(scores, () -> scores.query("")));
        assertTrue(model.getMatchListSize() > 0);
        MatchTypeRequest changes = new MatchTypeRequest();
        assertTrue(ok(send(changes, () -> changes.query(""))).contains("change"));
        // the 竞彩 filter (jcKey) leaves out the other leagues
        ScoreRequest jc = new ScoreRequest();
        assertTrue(ok(send(jc, () -> jc.query("jcKey"))).getMatchListSize() < model.getMatchListSize());
    }

    @Test
    public void gameFamily() throws Exception {
        IeyCaiQiuModel guesses = ok(send(new GuessListRequest()));
        CaiQiuModel match = guesses.getMatchs().get(0);
        IeyCaiQiuRankModel rank = ok(send(new GuessRankRequest()));
        assertNotNull(rank.getRank());
        String name = register();
        GuessSubmitRequest bet = new GuessSubmitRequest();
        bet.setGuessItem(new GuessSubmitRequest.GuessItem(match));
        // a new user has no points
        assertEquals(7, send(bet).getProcessId());
        server().setPoints(name, 500);
        ok(send(bet));
        GuessIntegralRequest history = new GuessIntegralRequest();
        GuessIntegralModel mine = ok(send(history, () -> history.loadPage(1)));
        assertEquals(1, mine.getList().size());
        assertEquals("CAN".equals(mine.getList().get(0).getGuessItem()), match.getAskchange() == 1);
        assertEquals(400.0, currentUser().getGrade(), 0.01);
        // a reward not earned yet
        assertEquals(9, send(new RewardApplyRequest(200)).getProcessId());
    }

    @Test
    public void userCentreFamily() throws Exception {
        register();
        UserMessageNumModel counts = ok(send(new MessageNumRequest()));
        assertEquals(1, counts.getSysMsg());
        MessageContentRequest messages = new MessageContentRequest();
        MessageContentModel notices = ok(send(messages, () -> messages.loadFrom(-1)));
        assertEquals(1, notices.getSysMsg().length);
        FundDetailRequest funds = new FundDetailRequest();
        assertNotNull(ok(send(funds, () -> funds.setPageNo(1))));
        ExchangeIntegralModel offers = ok(send(new ExchangeIntegralRequest()));
        assertFalse(offers.getStrMap2().isEmpty());
        // binding a mobile: the code the server sent (211), then 209; the user record shows it
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
        MobileBindRequest sms = new MobileBindRequest();
        ok(send(sms, () -> sms.submitMobile(mobile)));
        MobileBindRequest wrong = new MobileBindRequest();
        assertEquals(1, send(wrong, () -> wrong.bindMobile(mobile, "x")).getProcessId());
        MobileBindRequest bind = new MobileBindRequest();
        ok(send(bind, () -> bind.bindMobile(mobile, server().smsCode(mobile))));
        assertEquals(mobile, currentUser().getMobile());
        // too few points to exchange
        ExchangeRequest exchange = new ExchangeRequest();
        assertEquals(7, send(exchange, () -> exchange.setExchange(1, 100)).getProcessId());
    }
}
