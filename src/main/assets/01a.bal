[
{"name": "Panel1", "type": "Panel", "parent": "", "left": "0", "top": "0", "width": "100%x", "height": "150%y", "color": "#00000000"},
{"name": "lblTempA", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "70dip", "width": "60%x", "height": "100dip", "text": "", "tag": "0", "textSize": 72, "textColor": "#FFFFFFFF"},
{"name": "lblTempF", "type": "Label", "parent": "Panel1", "left": "65%x", "top": "100dip", "width": "30%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 22, "textColor": "#FFE1E1E1"},
{"name": "lblTempB", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "175dip", "width": "60%x", "height": "36dip", "text": "", "tag": "thin", "textSize": 22, "textColor": "#FFE1E1E1"},
{"name": "lblStatus", "type": "CustomView", "parent": "Panel1", "left": "5%x", "top": "215dip", "width": "90%x", "height": "50dip", "class": "autotextsizelabel", "text": "", "textColor": "#FFFFFFFF"},
{"name": "lblViento", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "290dip", "width": "40%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "ImageView7", "type": "ImageView", "parent": "Panel1", "left": "50%x", "top": "294dip", "width": "32dip", "height": "32dip"},
{"name": "lblDir", "type": "Label", "parent": "Panel1", "left": "62%x", "top": "290dip", "width": "33%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblNube", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "340dip", "width": "40%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblHigro", "type": "Label", "parent": "Panel1", "left": "50%x", "top": "340dip", "width": "45%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblPress", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "390dip", "width": "40%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblVisibility", "type": "Label", "parent": "Panel1", "left": "50%x", "top": "390dip", "width": "45%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblSunrise", "type": "Label", "parent": "Panel1", "left": "5%x", "top": "440dip", "width": "40%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"},
{"name": "lblSunset", "type": "Label", "parent": "Panel1", "left": "50%x", "top": "440dip", "width": "45%x", "height": "40dip", "text": "", "tag": "thin", "textSize": 20, "textColor": "#FFFFFFFF"}
]
