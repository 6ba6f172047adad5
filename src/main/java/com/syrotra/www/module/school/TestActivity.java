/*
 * Test screen that fills SchoolAdapter with made-up two-level nodes in a vertical list, with no
 * network data. getEntity builds four first-level nodes, each holding six second-level nodes, and
 * only the first starts expanded. It needs only the one recycler view bound by
 * TestActivity_ViewBinding.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.school.vo.FirstNode;
import com.syrotra.www.module.school.vo.SecondNode;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends WrapperActivity {

  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  
  private SchoolAdapter schoolAdapter;

  public static Intent getIntent(Context context) {
    Intent intent = new Intent(context, TestActivity.class);
    return intent;
  }

  @Override
  protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {

    schoolAdapter = new SchoolAdapter();
    // A linear layout here, whereas SchoolFragmentV2 uses a two-column grid with the same adapter.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(schoolAdapter);
    schoolAdapter.setList(getEntity());

  }

  @Override
  protected int getViewLayout() {
    return R.layout.common_recycler;
  }

  /**
   * Gives 4 parents times 6 children, which is 24 child nodes; the inner loop runs j from 0 to 5
   * inclusive.
   */
  private List<BaseNode> getEntity() {
    List<BaseNode> list = new ArrayList<>();
    List<BaseNode> children;
    FirstNode entity;
    for (int i = 0; i < 4; i++) {
      children = new ArrayList<>();
      for (int j = 0; j <= 5; j++) {
        SecondNode node = new SecondNode(null, "Second Node " + j);
        children.add(node);
      }
      entity = new FirstNode(children, "First Node " + i);
      // Only node 0 shows its children at start, so the list opens with 4 parents plus 6 visible
      // children.
      if (i == 0) {
        entity.setExpanded(true);
      } else {
        entity.setExpanded(false);
      }
      list.add(entity);
    }
    return list;
  }

}
