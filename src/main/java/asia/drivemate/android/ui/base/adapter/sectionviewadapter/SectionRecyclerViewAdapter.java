package asia.drivemate.android.ui.base.adapter.sectionviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * One list adapter for rows of several item classes. Each item class is registered with the
 * SectionViewAdapter that creates and binds its rows. An item's view type is the index of the first
 * registered class it is an instance of, so register each class once.
 */
public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Creates and binds the rows of one item class. The parameters carry no nullability, so
     * implementations may declare parent as ViewGroup or ViewGroup?.
     */
    public interface SectionViewAdapter<T, H extends RecyclerView.ViewHolder> {
        H onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

        void onBindViewHolder(H holder, T item, int position);
    }

    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<SectionViewAdapter<Object, RecyclerView.ViewHolder>> sectionViewAdapters = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void addSectionViewAdapter(KClass<?> itemClass, SectionViewAdapter<?, ?> sectionViewAdapter) {
        // The boxed class, so Int::class matches the Integer items a list holds.
        itemClasses.add(JvmClassMappingKt.getJavaObjectType(itemClass));
        sectionViewAdapters.add((SectionViewAdapter<Object, RecyclerView.ViewHolder>) sectionViewAdapter);
    }

    public List<Object> getList() {
        return items;
    }

    /**
     * Shows a copy of the given list, so later changes to the caller's list are not seen until
     * setList is called again.
     */
    public void setList(List<?> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addToList(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void clearListAnimated() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int viewType = 0; viewType < itemClasses.size(); viewType++) {
            if (itemClasses.get(viewType).isInstance(item)) {
                return viewType;
            }
        }
        throw new IllegalStateException("No SectionViewAdapter added for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return sectionViewAdapters.get(viewType)
                .onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        sectionViewAdapters.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
