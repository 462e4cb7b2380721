/*
 * Displays one guess record. onCreateView binds seven text views, reads the GuessDetail from the
 * arguments under its class name and fills the views through refreshViews. The root layout is a
 * SildingFinishLayout, and finishing the slide calls refreshMain.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.GuessDetail;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.SildingFinishLayout;

/**
 * 投注详情
 */

public class GuessDetailFragment extends BaseFragment implements SildingFinishLayout.OnSlidingFinishListener {
  TextView gameName;
  TextView questionTx;
  TextView choseTx;
  TextView payTx;
  TextView resultTx;
  TextView incomeTx;
  TextView incomeUnitTx;
  GuessDetail guessDetail;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.guess_detail, container, false);

    gameName = (TextView) rootView.findViewById(R.id.gameName);
    questionTx = (TextView) rootView.findViewById(R.id.questionTx);
    choseTx = (TextView) rootView.findViewById(R.id.choseTx);
    payTx = (TextView) rootView.findViewById(R.id.payTx);
    resultTx = (TextView) rootView.findViewById(R.id.resultTx);
    incomeTx = (TextView) rootView.findViewById(R.id.incomeTx);
    incomeUnitTx = (TextView) rootView.findViewById(R.id.incomeUnitTx);

    // Callers must put a serializable GuessDetail in the arguments under this key, because
    // refreshViews reads it straight away.
    guessDetail = (GuessDetail) getArguments().getSerializable(GuessDetail.class.getName());

    refreshViews();

    SildingFinishLayout layout = (SildingFinishLayout) rootView;
    layout.setTouchView(rootView);
    layout.setOnSildingFinishListener(this);
    return rootView;
  }

  public void refreshViews() {
    gameName.setText(guessDetail.getHomeName() + "" + guessDetail.getGuestName());
    questionTx.setText(guessDetail.getQuestion());
    // equals is called on getGuessItem, so that value must not be null.
    String chose = guessDetail.getGuessItem().equals("CAN") ? "" : "";
    choseTx.setText(chose);
    payTx.setText(NumberUtils.formatDecimal(guessDetail.getPayGrade(), 2));
    // getWon is a nullable Boolean, and a null value is shown as "--".
    String result = guessDetail.getWon() == null ? "--" : (guessDetail.getWon() ? "" : "");
    resultTx.setText(result);

    // A null reward shows "--" and hides the unit label. Otherwise the amount is shown to two
    // decimals with the unit visible.
    Double income = guessDetail.getRewardGrade();
    if (income == null) {
      incomeTx.setText("--");
      incomeUnitTx.setVisibility(View.GONE);
    } else {
      incomeTx.setText(NumberUtils.formatDecimal(income, 2));
      incomeUnitTx.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFinish() {
    refreshMain();
  }
}
