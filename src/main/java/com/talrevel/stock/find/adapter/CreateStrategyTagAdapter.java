/*
 * Binds tag strings to rows whose tag view is highlighted when the tag is chosen. In single-select
 * mode one chosen tag is kept. enableMultiSelect switches to a toggled list, which
 * getSelectedTagText joins with commas. Callers change the choice with toggleTag and must refresh
 * the adapter themselves to redraw.
 */
package com.talrevel.stock.find.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CreateStrategyTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private String selectedTag;
    /**
     * Created on the first multi-select toggle, so it stays null until then; entries keep the
     * order in which tags were added.
     */
    public List<String> selectedTags;
    private boolean multiSelect=false;
    public CreateStrategyTagAdapter() {
        super(R.layout.item_create_strategy_tag_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.invest_tag, item);
        boolean isSelected=false;
        if (multiSelect){
           if (selectedTags!=null){
               isSelected= selectedTags.contains(item);
           }
        }else {
            if (!TextUtils.isEmpty(selectedTag)){
                isSelected= selectedTag.equals(item);
            }
        }
        holder.getView(R.id.invest_tag).setSelected(isSelected);
    }

    public void enableMultiSelect(){
         multiSelect=true;
    }

    public String getSelectedTagText(){
        if (multiSelect){
           return joinSelectedTags(",");
        }else {
            return  selectedTag;
        }
    }

   /**
    * Joins the chosen tags in the order they were added, putting the separator only between
    * entries; for A, B, C and "," this gives "A,B,C", and an empty separator gives "ABC".
    */
   public String joinSelectedTags(String space){
       if (StringUtils2.isEmpty(selectedTags)){
           return "";
       }
       StringBuilder stringBuilder=new StringBuilder();
       int size=selectedTags.size();
       for (int i = 0; i < size; i++) {
         stringBuilder.append(selectedTags.get(i));
          if (i!=size-1&&!TextUtils.isEmpty(space)){
              stringBuilder.append(space);
          }
       }
       return  stringBuilder.toString();
    }

    public void toggleTag(String selectedTag) {
        if (TextUtils.isEmpty(selectedTag)){
            return;
        }
         // In multi-select a tag already present is removed and a new one is appended; in
         // single-select the tag replaces the previous choice, so passing the chosen tag again
         // keeps it selected.
         if (multiSelect){
            if (selectedTags==null){
                selectedTags=new ArrayList<>();
            }
            if (selectedTags.contains(selectedTag)){
                selectedTags.remove(selectedTag);
            }else {
                selectedTags.add(selectedTag);
            }
         }else {
            this.selectedTag=selectedTag;
        }
    }
}
