[
{"name": "Panel3", "type": "Panel", "parent": "", "left": "0", "top": "70dip", "width": "100%x", "height": "75%y", "color": "#00000000"}
]
