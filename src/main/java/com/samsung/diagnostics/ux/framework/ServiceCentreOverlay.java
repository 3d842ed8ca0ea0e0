/*
 * Map overlay of service-centre markers that opens a details dialog when one is tapped. addOverlay
 * appends items and calls populate, so the overlay re-reads size and createItem. onTap measures
 * the distance from the last position given to setCurrentPosition, in miles rounded to two
 * decimals, and passes it with the item's details to a ServiceCentreDetails dialog.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.ItemizedOverlay;
import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class ServiceCentreOverlay extends ItemizedOverlay<ServiceCentreOverlayItem>
{
    
    private Context                        mContext;
    private ArrayList<ServiceCentreOverlayItem> mOverlays = new ArrayList<ServiceCentreOverlayItem>();
    private Location                       mCurrentLocation;
    

    private ServiceCentreOverlay(Drawable defaultMarker)
    {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
    }
    
    
    public ServiceCentreOverlay(Drawable defaultMarker, Context context)
    {
        // The marker is used as supplied, without boundCenterBottom.
        super(defaultMarker);
        
        mContext = context;
    }
    
    
    public void addOverlay(ServiceCentreOverlayItem overlay)
    {
        mOverlays.add(overlay);
        // populate must follow each change to mOverlays, or the map keeps drawing the old set.
        populate();
    }
    
    
    @Override
    protected ServiceCentreOverlayItem createItem(int i)
    {
        return mOverlays.get(i);
    }
    
    
    @Override
    public int size()
    {
        return mOverlays.size();
    }
    
    
    @Override
    protected boolean onTap(int index)
    {
        ServiceCentreOverlayItem item = mOverlays.get(index);
        ServiceCentreDetails dlg = new ServiceCentreDetails(mContext);

        dlg.setLabel(mContext.getString(R.string.customer_support_service_centre_details));


        // distance in miles, rounded to two decimals below
        float distance = 0;
        if (mCurrentLocation != null)
        {
            // 1609.344 is metres per statute mile; for example, 3218.688 metres gives 2.0 miles.
            distance = mCurrentLocation.distanceTo(item.getLocation()) / 1609.344F;
        }
        
        // Example: 2.34567 miles becomes round(234.567) = 235, then 2.35. With no location the
        // distance stays 0, which the dialog treats as unknown and does not show.
        dlg.setDetails(item.getTitle(), item.getAddress(), item.getPostcode(), item.getPhoneNumber(), Math.round(100 * distance) / 100.0F);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface arg0)
            {
            }
        });
        dlg.show();
                
        // Returning true marks the tap as handled.
        return true;
    }


    public void setCurrentPosition(Location location)
    {
        mCurrentLocation = location;
    }

}
