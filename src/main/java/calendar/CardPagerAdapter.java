package calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * An endless pager over a fixed set of views: page n shows cards[n % cards.length], so the same
 * views are reused as the user swipes.
 */
public class CardPagerAdapter<T extends View> extends PagerAdapter {
    private final T[] cards;

    public CardPagerAdapter(T[] cards) {
        this.cards = cards;
    }

    public T[] getCards() {
        return cards;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T card = cards[position % cards.length];
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cards are reused; instantiateItem moves a card to its new position.
    }
}
